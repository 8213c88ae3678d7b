/*
 * Builds the installment-plan screen from the activity's state and routes its callbacks. The
 * purchase amount and plan options come from intent extras, and the UI state is collected from the
 * activity's view model. Plan and back events go to the view model, and the finished plan goes to
 * the activity. The show and hide callbacks flip `activity.processing`, which MSIPlansThemeHost
 * must assign before this Content runs.
 */
package mx.lorneno.library.ui.smart.charge.msi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import java.util.ArrayList

internal class MSIPlansScreenHost(private val activity: MSIPlansActivity) {

    @Composable
    fun Content() {
        val uiState by activity.viewModel.uiState.collectAsState()
        // If the AMOUNT extra is missing, an empty string is passed.
        val amount = activity.intent.getStringExtra("AMOUNT").orEmpty()
        // If PLAN_OPTIONS is missing, an empty list is passed instead of null.
        val plans = activity.intent.getIntegerArrayListExtra("PLAN_OPTIONS")
            ?: arrayListOf()

        MSIPlansScreen(
            uiState = uiState,
            amount = amount,
            plans = plans,
            isCloseConfirmationVisible = activity.processing,
            onBackPressedAction = ::handleBackPressed,
            cancelProcess = ::showCloseConfirmation,
            onPayWithPlansSelected = { plans ->
                handlePlansLoaded(plans)
            },
            onPlanSelected = ::handlePlanSelected,
            onFinishProcess = ::handleProcessFinished,
            onConfirmCancel = activity::onCancelAllProcess,
            onDismissCloseConfirmation = ::hideCloseConfirmation,
        )
    }

    private fun handleBackPressed() = activity.viewModel.onBackPressedAction()

    private fun showCloseConfirmation() {
        activity.processing.value = true
    }

    // A single plan is selected right away; otherwise the plan list is shown.
    private fun handlePlansLoaded(plans: ArrayList<Int>) {
        // For example, [12] selects 12 at once, while [3, 6] or an empty list goes to showPlans.
        if (plans.size == 1) {
            activity.viewModel.onPlanSelected(plans.first())
        } else {
            activity.viewModel.showPlans(plans)
        }
    }

    private fun handlePlanSelected(index: Int) {
        activity.viewModel.onPlanSelected(index)
    }

    private fun handleProcessFinished(planModel: MSIPlanModel) =
        activity.onFinishProcess(planModel)

    private fun hideCloseConfirmation() {
        activity.processing.value = false
    }
}
