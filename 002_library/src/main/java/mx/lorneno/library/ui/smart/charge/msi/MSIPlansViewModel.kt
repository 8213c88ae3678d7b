/*
 * Drives the plans screen through one StateFlow that starts at Intro. Each public method replaces
 * the state outright, whatever it held before, so the screen only needs to observe uiState and
 * call these methods. The list given to init is kept and reused by onPlanSelected, while showPlans
 * carries its own list.
 */
package mx.lorneno.library.ui.smart.charge.msi

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MSIPlansViewModel : ViewModel() {

    sealed class MSIPlansUiState {
        object Intro : MSIPlansUiState()
        data class PlanSelection(val plans: ArrayList<Int>) : MSIPlansUiState()
        data class FinishProcess(
            val plans: ArrayList<Int>,
            val selectedPlan: MSIPlanModel
        ) : MSIPlansUiState()

        object CancelSale : MSIPlansUiState()
    }

    private val uiStateFlow = MutableStateFlow<MSIPlansUiState>(MSIPlansUiState.Intro)
    val uiState: StateFlow<MSIPlansUiState>
        get() = uiStateFlow.asStateFlow()

    /**
     * Set only by init. onPlanSelected reads it, so calling that method before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var plans: ArrayList<Int>

    fun init(plans: ArrayList<Int>) {
        this.plans = plans
    }

    fun cancelProcess() {
        uiStateFlow.update {
            MSIPlansUiState.CancelSale
        }
    }

    fun onBackPressedAction() {
        uiStateFlow.update {
            MSIPlansUiState.Intro
        }
    }

    fun showPlans(plans: ArrayList<Int>) {
        uiStateFlow.update {
            MSIPlansUiState.PlanSelection(plans)
        }
    }

    fun onPlanSelected(plan: Int) {
        uiStateFlow.update {
            MSIPlansUiState.FinishProcess(plans, MSIPlanModel(plan))
        }
    }

}
