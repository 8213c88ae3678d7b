/*
 * Implements the merchant profile contract by running an integrator check before each call and
 * then handing the call to one domain use case per operation. Every method reads the integrator
 * from OpenPaySdk. SDK_TARGET proceeds directly, SDK_CUSTOMERS proceeds only when feature
 * availability enables smartPos, and any other type fails with ProductTypeNotAvailable. The use
 * case's domain Result is then turned into an OpenPayResult by applying mapToLibraryModel to
 * either its data or its error. The same check and mapping are written out in all four methods, so
 * changing the access rule means editing each one.
 */
package mx.lorneno.library.core.feature

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.mapper.mapToLibraryModel
import mx.lorneno.library.core.model.IntegratorType
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.getIntegratorType
import mx.lorneno.library.core.model.profile.OpenPayMerchantProfile
import mx.lorneno.library.core.model.profile.OpenPayUpdateParameter
import mx.lorneno.library.domain.usecase.datastore.GetFeatureAvailabilityUseCase
import mx.lorneno.library.domain.usecase.profile.MerchantProfileSerialNumberUseCase
import mx.lorneno.library.domain.usecase.profile.MerchantProfileUseCase
import mx.lorneno.library.domain.usecase.profile.MerchantProfileWithTerminalSerialNumberUseCase
import mx.lorneno.library.domain.usecase.profile.SetUpdateParametersUseCase
import mx.lorneno.library.domain.util.Result

/**
 * Every use case arrives through the constructor, and the class is internal, so apps reach it only
 * through the MerchantProfileController interface.
 */
internal class MerchantProfileControllerImpl(
    private val merchantProfileUseCase: MerchantProfileUseCase,
    private val merchantProfileSerialNumberUseCase: MerchantProfileSerialNumberUseCase,
    private val getFeatureAvailabilityUseCase: GetFeatureAvailabilityUseCase,
    private val merchantProfileWithTerminalSerialNumberUseCase: MerchantProfileWithTerminalSerialNumberUseCase,
    private val setUpdateParametersUseCase: SetUpdateParametersUseCase
) : MerchantProfileController {

    override suspend fun getMerchantProfile(): OpenPayResult<OpenPayMerchantProfile> {
        // The integrator is read again on every call, so a change to OpenPaySdk.integrator affects
        // the next request without rebuilding this controller.
        val integrator = OpenPaySdk.integrator.getIntegratorType()
        // Worked cases: SDK_TARGET skips the whole block, and SDK_CUSTOMERS with smartPos false
        // returns a Failure before any profile use case runs. Any other type fails at once,
        // without querying feature availability.
        if (integrator != IntegratorType.SDK_TARGET) {
            if (integrator == IntegratorType.SDK_CUSTOMERS) {
                val featureAvailability = getFeatureAvailabilityUseCase()
                if (!featureAvailability.smartPos) {
                    return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
                }
            } else {
                return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            }
        }

        return when (val result = merchantProfileUseCase()) {
            is Result.Success -> {
                val domainModel = result.data
                // A Success whose data is null becomes InternalError rather than an empty profile,
                // so callers never receive a Success without a profile.
                if (domainModel != null) {
                    OpenPayResult.Success(domainModel.mapToLibraryModel())
                } else {
                    OpenPayResult.Failure(OpenPayError.InternalError)
                }
            }

            is Result.Failure -> OpenPayResult.Failure(
                error = result.error.mapToLibraryModel()
            )
        }
    }

    /**
     * Uses the same integrator check and result mapping as getMerchantProfile; only the use case
     * and its terminalSerialNumber argument differ.
     */
    override suspend fun getMerchantProfileWithTerminalSerialNumber(terminalSerialNumber: String): OpenPayResult<OpenPayMerchantProfile> {
        val integrator = OpenPaySdk.integrator.getIntegratorType()
        if (integrator != IntegratorType.SDK_TARGET) {
            if (integrator == IntegratorType.SDK_CUSTOMERS) {
                val featureAvailability = getFeatureAvailabilityUseCase()
                if (!featureAvailability.smartPos) {
                    return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
                }
            } else {
                return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            }
        }

        // The serial number is passed through unchanged, with no blank or format check in this
        // method.
        return when (val result = merchantProfileWithTerminalSerialNumberUseCase(terminalSerialNumber)) {
            is Result.Success -> {
                val domainModel = result.data
                if (domainModel != null) {
                    OpenPayResult.Success(domainModel.mapToLibraryModel())
                } else {
                    OpenPayResult.Failure(OpenPayError.InternalError)
                }
            }

            is Result.Failure -> OpenPayResult.Failure(
                error = result.error.mapToLibraryModel()
            )
        }
    }

    /**
     * Follows the same flow as getMerchantProfileWithTerminalSerialNumber, but hands the call to
     * the serial-number use case.
     */
    override suspend fun getMerchantProfileSerialNumber(serialNumber: String): OpenPayResult<OpenPayMerchantProfile> {
        val integrator = OpenPaySdk.integrator.getIntegratorType()
        if (integrator != IntegratorType.SDK_TARGET) {
            if (integrator == IntegratorType.SDK_CUSTOMERS) {
                val featureAvailability = getFeatureAvailabilityUseCase()
                if (!featureAvailability.smartPos) {
                    return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
                }
            } else {
                return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            }
        }

        return when (val result = merchantProfileSerialNumberUseCase(serialNumber)) {
            is Result.Success -> {
                val domainModel = result.data
                if (domainModel != null) {
                    OpenPayResult.Success(domainModel.mapToLibraryModel())
                } else {
                    OpenPayResult.Failure(OpenPayError.InternalError)
                }
            }

            is Result.Failure -> OpenPayResult.Failure(
                error = result.error.mapToLibraryModel()
            )
        }
    }

    /**
     * Passes through the same integrator check, so an integrator without smartPos can neither read
     * nor change merchant parameters.
     */
    override suspend fun setUpdateParameters(
        merchantParam: String,
        valueParam: String
    ): OpenPayResult<OpenPayUpdateParameter> {
        val integrator = OpenPaySdk.integrator.getIntegratorType()
        if (integrator != IntegratorType.SDK_TARGET) {
            if (integrator == IntegratorType.SDK_CUSTOMERS) {
                val featureAvailability = getFeatureAvailabilityUseCase()
                if (!featureAvailability.smartPos) {
                    return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
                }
            } else {
                return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            }
        }

        // Both strings are forwarded to the use case exactly as given; this method neither
        // validates nor trims them.
        return when (val result = setUpdateParametersUseCase(merchantParam, valueParam)) {
            is Result.Success -> {
                // A Success with null data becomes InternalError, as in the three profile reads.
                val domainModel = result.data
                if (domainModel != null) {
                    OpenPayResult.Success(domainModel.mapToLibraryModel())
                } else {
                    OpenPayResult.Failure(OpenPayError.InternalError)
                }
            }

            is Result.Failure -> OpenPayResult.Failure(
                error = result.error.mapToLibraryModel()
            )
        }
    }
}
