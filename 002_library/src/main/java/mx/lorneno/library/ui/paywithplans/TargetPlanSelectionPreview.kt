/*
 * Previews the target pay-with-plans screen during plan selection, passing the same fixed month
 * list as both the state's plans and the months argument, with callbacks that do nothing.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Suppress("UnusedPrivateMember")
@Preview
@Composable
internal fun TargetPlanSelectionPreview() {
    val state = PayWithPlansViewModel.PlansUiState.PlanSelection(
        plans = arrayListOf(3, 6, 9, 12)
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
