/*
 * Sends a recorded signature string with the view model's charge to the Bluetooth controller.
 */
package mx.lorneno.library.ui.charge

import mx.lorneno.library.core.OpenPaySdk

class SignatureRecordedLambda(
    private val viewModel: CreateChargeViewModel,
    private val signature: String,
) {
    suspend operator fun invoke() {
        val result = OpenPaySdk.bluetoothController.onSignatureRecorded(
            viewModel.createCharge,
            signature,
        )
        // Evaluation runs only after that suspending call returns.
        viewModel.evalChargeResult(result)
    }
}
