/*
 * Holds an option selector's state and exposes it as LiveData: init publishes the type and
 * options, a chosen option is stored, and continue emits the stored type and option together.
 * Calls must follow that order.
 */
package mx.lorneno.library.ui.selector

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SelectorViewModel: ViewModel() {

    private val uiStateData = MutableLiveData<SelectorUiState>(SelectorUiState.Idle)
    val uiState: LiveData<SelectorUiState> get() = uiStateData

    private lateinit var selectorType: SelectorTypeEnum
    private lateinit var selectedOption: Any

    fun init(selectorType: SelectorTypeEnum, selectorOptions: List<Any>) {
        this.selectorType = selectorType
        uiStateData.postValue(SelectorUiState.Init(selectorType, selectorOptions))
    }

    fun onOptionSelected(option: Any) {
        selectedOption = option
        // Only signals that some option is chosen; the option itself stays private until continue
        // is clicked.
        uiStateData.postValue(SelectorUiState.OptionSelected)
    }

    fun onContinueClicked() {
        // Both lateinit fields must already be set by init and onOptionSelected, or Kotlin throws
        // UninitializedPropertyAccessException here.
        uiStateData.postValue(SelectorUiState.ContinueClicked(selectorType, selectedOption))
    }

    fun onCloseClicked() {
        uiStateData.postValue(SelectorUiState.CloseSelected)
    }

    sealed class SelectorUiState {
        object Idle : SelectorUiState()
        data class Init(val selectorType: SelectorTypeEnum, val selectorOptions: List<Any>) : SelectorUiState()
        object OptionSelected : SelectorUiState()
        data class ContinueClicked(val selectorType: SelectorTypeEnum, val selectedOption: Any) : SelectorUiState()
        object CloseSelected : SelectorUiState()
    }
}
