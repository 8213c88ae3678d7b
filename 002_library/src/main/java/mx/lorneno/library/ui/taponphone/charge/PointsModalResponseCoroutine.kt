/*
 * Continues the charge held in createCharge after the points modal answers. The screen switches to
 * processing, the controller resumes with the yes/no points choice, and the result goes to
 * evalChargeResult.
 */
package mx.lorneno.library.ui.taponphone.charge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.ui.taponphone.charge.TapOnPhoneCreateChargeViewModel.ChargeUiState

private suspend fun CoroutineScope.PointsModalResponseCoroutine(
    viewModel: TapOnPhoneCreateChargeViewModel,
    pointsSelection: Boolean
) {
    // The state is set before the suspending controller call, so processing shows for the whole
    // wait.
    viewModel.uiStateFlow.update { ChargeUiState.Processing.ProcessingCharge }
    val result = OpenPaySdk.tapOnPhoneController
        .onPointsModalResponse(
            createCharge = viewModel.createCharge!!,
            tapOnPhoneCallback = viewModel.tapOnPhoneChargeCallback(),
            withPoints = pointsSelection
        )
    viewModel.evalChargeResult(
        result = result
    )
}
