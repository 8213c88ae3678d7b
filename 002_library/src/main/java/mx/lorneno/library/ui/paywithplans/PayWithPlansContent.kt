/*
 * Links PayWithPlansActivity to CustomerPayWithPlansScreen: each composition reads the view
 * model's UI state and the intent extras, then sends each screen callback to the view model,
 * except finishing, which goes to the activity.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

class PayWithPlansContent(private val activity: PayWithPlansActivity) {
    @Composable
    fun Content() {
        // collectAsState subscribes to the flow, so each new state recomposes the screen with it.
        val uiState = activity.viewModel.uiState.collectAsState().value
        // A missing AMOUNT extra becomes an empty string and a missing PLAN_OPTIONS extra an empty
        // list, so the screen always gets non-null values.
        val amount = activity.intent.getStringExtra("AMOUNT") ?: ""
        val plans =
            activity.intent.getIntegerArrayListExtra("PLAN_OPTIONS") ?: arrayListOf()

        CustomerPayWithPlansScreen(
            uiState = uiState,
            amount = amount,
            plans = plans,
            onBackPressedAction = {
                activity.viewModel.onBackPressedAction()
            },
            cancelProcess = {
                activity.viewModel.cancelProcess()
            },
            onPayWithPlansSelected = {
                activity.viewModel.showPlans(it)
            },

            onPlanSelected = {
                activity.viewModel.onPlanSelected(it)
            },
            onFinishProcess = {
                activity.onFinishProcess(it)
            }
        )
    }
}
