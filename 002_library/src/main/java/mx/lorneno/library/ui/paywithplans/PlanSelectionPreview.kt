/*
 * Renders the customer plan screen in the IDE preview with sample plans, a sample amount and no-op
 * listeners, so the layout can be checked without running the activity.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
fun PlanSelectionContent() {
    CustomerPayWithPlansScreen(
        uiState = PayWithPlansViewModel.PlansUiState.PlanSelection(arrayListOf(3, 6, 9, 12)),
        amount = "1,123.55",
        plans = arrayListOf(3, 6, 9, 12),
        onBackPressedAction = { },
        cancelProcess = { },
        onPayWithPlansSelected = { },
        onPlanSelected = { },
        onFinishProcess = { },
    )
}
