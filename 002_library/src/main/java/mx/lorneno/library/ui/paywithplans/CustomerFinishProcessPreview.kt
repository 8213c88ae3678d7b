/*
 * Renders the customer pay-with-plans screen in the IDE preview, fed a finished-process state,
 * fixed month options, a preformatted amount and callbacks that do nothing.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Suppress("UnusedPrivateMember")
@Preview
@Composable
internal fun CustomerFinishProcessPreview() {
    // The first PlanModel value, 3, is one of the listed plans.
    val state = PayWithPlansViewModel.PlansUiState.FinishProcess(
        plans = arrayListOf(3, 6, 9, 12),
        selectedPlan = PlanModel(3, 1)
    )
    val amount = "1,123.55"
    val months = arrayListOf(3, 6, 9, 12)

    CustomerPayWithPlansScreen(
        uiState = state,
        amount = amount,
        plans = months,
        onBackPressedAction = {},
        cancelProcess = {},
        onPayWithPlansSelected = { _ -> },
        onPlanSelected = {},
        onFinishProcess = { _ -> }
    )
}
