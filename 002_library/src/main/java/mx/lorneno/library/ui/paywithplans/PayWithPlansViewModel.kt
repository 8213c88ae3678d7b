/*
 * Holds the plan screen's state as a StateFlow that starts at Intro. It moves to PlanSelection or
 * FinishProcess as the UI calls in, and onBackPressedAction returns it to Intro. init must run
 * before cancelProcess or onPlanSelected, because both read the lateinit plans.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class PayWithPlansViewModel : ViewModel() {

    private val stateFlow: MutableStateFlow<PlansUiState> = MutableStateFlow(PlansUiState.Intro)
    lateinit var plans: ArrayList<Int>

    val uiState: StateFlow<PlansUiState>
        get() = stateFlow.asStateFlow()

    fun init(plans: ArrayList<Int>) {
        this.plans = plans
    }

    fun cancelProcess() {
        stateFlow.update {
            // The fee is a random value between 10 and 50
            PlansUiState.FinishProcess(plans, PlanModel(NO_PLAN_SELECTED, (10..50).random()))
        }
    }

    fun onBackPressedAction() {
        stateFlow.update {
            PlansUiState.Intro
        }
    }

    /**
     * Uses the list passed in, not the stored plans.
     */
    fun showPlans(plans: ArrayList<Int>) {
        stateFlow.update {
            PlansUiState.PlanSelection(plans)
        }
    }

    fun onPlanSelected(plan: Int) {
        stateFlow.update {
            // A new fee is drawn on each call; for example, selecting 6 yields PlanModel(6, n)
            // with n from 10 to 50.
            PlansUiState.FinishProcess(plans, PlanModel(plan, (10..50).random()))
        }
    }

    sealed class PlansUiState {
        object Intro : PlansUiState()
        data class PlanSelection(val plans: ArrayList<Int>) : PlansUiState() //Available plans in Int
        data class FinishProcess(val plans: ArrayList<Int>, val selectedPlan: PlanModel) : PlansUiState() //Available plans in Int
    }

    companion object {
        /**
         * Zero serves as monthlyFrequency in the plan that cancelProcess emits.
         */
        const val NO_PLAN_SELECTED: Int = 0
    }
}
