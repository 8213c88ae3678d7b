/*
 * Reports the points-modal answer, with the view model's charge and callback, to the Bluetooth
 * controller.
 */
package mx.lorneno.library.ui.charge

import mx.lorneno.library.core.OpenPaySdk

class PointsModalResponseLambda(
    private val viewModel: CreateChargeViewModel,
    private val modalAccepted: Boolean,
) {
    suspend operator fun invoke() {
        val result = OpenPaySdk.bluetoothController.onPointsModalResponse(
            viewModel.createCharge,
            ChargeCallbackImpl(viewModel),
            modalAccepted,
        )
        // The view model evaluates whatever result the controller returns.
        viewModel.evalChargeResult(result)
    }
}
