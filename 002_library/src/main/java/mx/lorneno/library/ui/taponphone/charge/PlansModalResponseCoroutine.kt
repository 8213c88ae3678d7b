/*
 * Continues the charge held in createCharge after the plans modal answers. The screen switches to
 * processing, the controller resumes with the chosen plan index, and the result goes to
 * evalChargeResult.
 */
package mx.lorneno.library.ui.taponphone.charge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.ui.taponphone.charge.TapOnPhoneCreateChargeViewModel.ChargeUiState

private suspend fun CoroutineScope.PlansModalResponseCoroutine(
    viewModel: TapOnPhoneCreateChargeViewModel,
    planSelection: Int
) {
    // The state is set before the suspending controller call, so processing shows for the whole
    // wait.
    viewModel.uiStateFlow.update { ChargeUiState.Processing.ProcessingCharge }
    val result = OpenPaySdk.tapOnPhoneController
        .onPlansModalResponse(
            createCharge = viewModel.createCharge!!,
            tapOnPhoneCallback = viewModel.tapOnPhoneChargeCallback(),
            selectedPlan = planSelection
        )
    viewModel.evalChargeResult(
        result = result
    )
}
