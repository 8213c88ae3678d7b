/*
 * Previews the finished target screen like TargetFinishProcessPreview, but with a selected plan
 * built from 6, so a second listed option can be checked.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Suppress("UnusedPrivateMember")
@Preview
@Composable
internal fun TargetFinishProcessSixPreview() {
    // 6 is also one of the listed plans.
    val state = PayWithPlansViewModel.PlansUiState.FinishProcess(
        plans = arrayListOf(3, 6, 9, 12),
        selectedPlan = PlanModel(6, 1)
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
