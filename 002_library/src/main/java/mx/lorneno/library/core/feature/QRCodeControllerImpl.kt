/*
 * Creates a QR code after an integrator check: an SDK_TARGET integrator always proceeds, an
 * SDK_CUSTOMERS integrator proceeds only when the stored feature availability reports smartPos as
 * true, and any other integrator type fails at once with ProductTypeNotAvailable. The request is
 * mapped to the domain model and passed to the use case, and its Result is mapped back to an
 * OpenPayResult.
 */
package mx.lorneno.library.core.feature

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.mapper.mapToDomainModel
import mx.lorneno.library.core.mapper.mapToLibraryModel
import mx.lorneno.library.core.model.IntegratorType
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.getIntegratorType
import mx.lorneno.library.core.model.qr.CreateOpenPayQRCode
import mx.lorneno.library.core.model.qr.OpenPayQRCode
import mx.lorneno.library.domain.usecase.datastore.GetFeatureAvailabilityUseCase
import mx.lorneno.library.domain.usecase.qr.CreateQRCodeUseCase
import mx.lorneno.library.domain.util.Result

internal class QRCodeControllerImpl(
    private val createQRCodeUseCase: CreateQRCodeUseCase,
    private val getFeatureAvailabilityUseCase: GetFeatureAvailabilityUseCase
) : QRCodeController {

    override suspend fun createQRCode(
        createOpenPayQRCode: CreateOpenPayQRCode
    ): OpenPayResult<OpenPayQRCode> {
        // The empty SDK_TARGET branch falls through to the use case call, while the rejecting
        // branches return before the use case is invoked.
        when (OpenPaySdk.integrator.getIntegratorType()) {
            IntegratorType.SDK_TARGET -> {}
            IntegratorType.SDK_CUSTOMERS -> {
                val isQrPaymentsEnabled = getFeatureAvailabilityUseCase.invoke().smartPos
                if (!isQrPaymentsEnabled)
                    return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            }
            else -> return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
        }

        return when (val result = createQRCodeUseCase.invoke(createOpenPayQRCode.mapToDomainModel())) {
            is Result.Success -> {
                // A success that carries null data is reported as InternalError rather than as a
                // success.
                if (result.data != null){
                    OpenPayResult.Success(result.data!!.mapToLibraryModel())
                } else {
                    OpenPayResult.Failure(OpenPayError.InternalError)
                }
            }
            is Result.Failure -> {
                OpenPayResult.Failure(result.error.mapToLibraryModel())
            }
        }
    }

}
