/*
 * Keeps a single screen state that starts as Intro and is replaced whenever the user picks or
 * skips points or cancels, and exposes it only as a read-only flow.
 */
package mx.lorneno.library.ui.smart.payWithPoints

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * ViewModel for managing the UI state of the "Pay with Points" screen.
 *
 * This ViewModel handles user interactions (point selection, cancellation) and
 * updates the UI state accordingly. It uses a sealed class, [SmartPayWithPointsUiState],
 * to represent the different possible states of the screen.
 */
internal class SmartPaymentPointsViewModel : ViewModel() {

    /**
     * Sealed class representing the different UI states for the "Pay with Points" screen.
     */
    sealed class SmartPayWithPointsUiState {
        object Intro : SmartPayWithPointsUiState()
        object Cancel : SmartPayWithPointsUiState()
        data class PointsSelectedSmart(val selected: Boolean) : SmartPayWithPointsUiState()
    }

    /**
     * Each update replaces the old value without reading it, and StateFlow drops values equal to
     * the current one, so picking the same choice twice emits once.
     */
    private val uiStateFlow = MutableStateFlow<SmartPayWithPointsUiState>(SmartPayWithPointsUiState.Intro)
    fun getUiState(): StateFlow<SmartPayWithPointsUiState> = uiStateFlow.asStateFlow()

    fun onPointsSelected(selected: Boolean) {
        // True comes from the action button and false from the negative button, so observers can
        // tell the two choices apart.
        uiStateFlow.update { SmartPayWithPointsUiState.PointsSelectedSmart(selected) }
    }

    fun onCancelSelected() {
        uiStateFlow.update { SmartPayWithPointsUiState.Cancel }
    }
}
