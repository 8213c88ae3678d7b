/*
 * Previews the target screen in plan selection with the same state, months and empty callbacks as
 * TargetPlanSelectionPreview, giving a second preview entry for that state.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Suppress("UnusedPrivateMember")
@Preview
@Composable
internal fun TargetPlanSelectionAltPreview() {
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
