/*
 * Sends the recorded signature, as a Base64 string, for the charge held in createCharge. Unlike
 * the modal responses, no charge callback is passed. The outcome goes to evalChargeResult.
 */
package mx.lorneno.library.ui.taponphone.charge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.ui.taponphone.charge.TapOnPhoneCreateChargeViewModel.ChargeUiState

private suspend fun CoroutineScope.SignatureRecordedCoroutine(
    viewModel: TapOnPhoneCreateChargeViewModel,
    signatureOnBase64: String
) {
    // Processing is shown before the controller call suspends.
    viewModel.uiStateFlow.update { ChargeUiState.Processing.ProcessingCharge }
    val result = OpenPaySdk.tapOnPhoneController
        .onSignatureRecorded(
            createCharge = viewModel.createCharge!!,
            encodedImage = signatureOnBase64
        )
    viewModel.evalChargeResult(
        result = result
    )
}
