/*
 * Supplies the bottom-sheet form of the flow: it reads the UI state and the PLAN_OPTIONS extra
 * from PayWithPlansActivity and gives them to TargetPayWithPlansScreen with the same callback
 * wiring as the full-screen content, but no amount.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

class TargetPayWithPlansSheetContent(private val activity: PayWithPlansActivity) {
    @Composable
    fun Content(rootScope: BoxScope) {
        val uiState = activity.viewModel.uiState.collectAsState().value
        val plans =
            activity.intent.getIntegerArrayListExtra("PLAN_OPTIONS") ?: arrayListOf()
        TargetPayWithPlansScreen(
            uiState = uiState,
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
