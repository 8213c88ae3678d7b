/*
 * Previews the target pay-with-plans screen once the process is finished, with a selected plan and
 * callbacks that do nothing.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Suppress("UnusedPrivateMember")
@Preview
@Composable
internal fun TargetFinishProcessPreview() {
    // The first PlanModel value, 3, is one of the listed plans, while
    // TargetFinishProcessSixPreview uses 6.
    val state = PayWithPlansViewModel.PlansUiState.FinishProcess(
        plans = arrayListOf(3, 6, 9, 12),
        selectedPlan = PlanModel(3, 1)
    )
    val months = arrayListOf(3, 6, 9, 12)

    TargetPayWithPlansScreen(
        uiState = state,
        plans = months,
        onBackPressedAction = {},
        cancelProcess = {},
        onPayWithPlansSelected = { _ -> },
        onPlanSelected = {},
        onFinishProcess = { _ -> }
    )
}
