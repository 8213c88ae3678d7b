/*
 * Fetches remote configurations behind the same integrator gate as QR code creation: SDK_TARGET
 * always proceeds, SDK_CUSTOMERS proceeds only when the stored feature availability has smartPos
 * true, and every other integrator type fails with ProductTypeNotAvailable. The use case Result is
 * then mapped to an OpenPayResult.
 */
package mx.lorneno.library.core.feature

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.mapper.mapToLibraryModel
import mx.lorneno.library.core.model.IntegratorType
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.getIntegratorType
import mx.lorneno.library.core.model.remoteConfigs.OpenPayRemoteConfigs
import mx.lorneno.library.domain.usecase.datastore.GetFeatureAvailabilityUseCase
import mx.lorneno.library.domain.usecase.remoteConfigs.GetRemoteConfigsUseCase
import mx.lorneno.library.domain.util.Result

internal class RemoteConfigsControllerImpl(
    private val getRemoteConfigsUseCase: GetRemoteConfigsUseCase,
    private val getFeatureAvailabilityUseCase: GetFeatureAvailabilityUseCase
) : RemoteConfigsController{

    override suspend fun getRemoteConfigs(): OpenPayResult<OpenPayRemoteConfigs> {
        // The check runs before the use case, so a rejected integrator triggers no fetch.
        when (OpenPaySdk.integrator.getIntegratorType()) {
            IntegratorType.SDK_TARGET -> {}
            IntegratorType.SDK_CUSTOMERS -> {
                val isSmartPosEnabled = getFeatureAvailabilityUseCase.invoke().smartPos
                if (!isSmartPosEnabled)
                    return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            }
            else -> return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
        }

        return when (val result = getRemoteConfigsUseCase.invoke()) {
            is Result.Success -> {
                // Null data inside a success becomes InternalError, so callers never receive a
                // Success without a mapped value.
                if (result.data != null){
                    OpenPayResult.Success(result.data!!.mapToLibraryModel())
                } else {
                    OpenPayResult.Failure(OpenPayError.InternalError)
                }
            }
            is Result.Failure -> {
                // A failure keeps its domain error, converted to the library error type by
                // mapToLibraryModel.
                OpenPayResult.Failure(result.error.mapToLibraryModel())
            }
        }
    }
}
