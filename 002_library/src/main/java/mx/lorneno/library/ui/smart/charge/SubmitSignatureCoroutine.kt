/*
 * Sends a captured signature for a charge to the smart controller and always reports the charge as
 * completed successfully through integratorUpdateState. The server result only decides whether the
 * reported charge carries the new signature.
 */
package mx.lorneno.library.ui.smart.charge

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureRequest

internal suspend fun SmartCreateChargeViewModel.submitSignatureCoroutine(
    charge: OpenPayCharge,
    signature: String
) {

    // The charge id is used as the order id that the signature is attached to.
    val request = UpdateDigitalSignatureRequest(
        orderId = charge.id,
        digitalSignature = signature
    )

    when (val result = OpenPaySdk.smartController.updateDigitalSignature(request)) {
        is OpenPayResult.Success -> {
            // On success the charge is copied with hexSign set, which leaves the caller's
            // charge object unchanged.
            _integratorUpdateState.postValue(
                SmartCreateChargeViewModel.IntegratorUpdateState.CompleteChargeStatus(
                    result = OpenPayResult.Success(
                        data = OpenPayChargeState.Success(
                            openPayCharge = charge.copy(
                                hexSign = signature
                            )
                        )
                    )
                )
            )
        }

        is OpenPayResult.Failure -> {
            // Aun asi mostrar success
            _integratorUpdateState.postValue(
                SmartCreateChargeViewModel.IntegratorUpdateState.CompleteChargeStatus(
                    result = OpenPayResult.Success(
                        data = OpenPayChargeState.Success(
                            openPayCharge = charge
                        )
                    )
                )
            )
        }
    }
}
