/*
 * Holds the pay-with-points answer as a StateFlow that starts at Intro and becomes PointsSelected
 * when onPointsSelected is called; PayWithPointsActivity collects it.
 */
package mx.lorneno.library.ui.payWithPoints

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class PayWithPointsViewModel : ViewModel() {

    private val state: MutableStateFlow<PayWithPointsUiState> = MutableStateFlow(PayWithPointsUiState.Intro)
    val uiState: StateFlow<PayWithPointsUiState>
        get() = state.asStateFlow()

    /**
     * Replaces the state outright. Choosing the same answer twice emits nothing new, since equal
     * data class values are conflated.
     */
    fun onPointsSelected(selected: Boolean) {
        state.update {
            PayWithPointsUiState.PointsSelected(selected = selected)
        }
    }

    sealed class PayWithPointsUiState {

        object Intro : PayWithPointsUiState()

        data class PointsSelected(val selected: Boolean) : PayWithPointsUiState()
    }
}
