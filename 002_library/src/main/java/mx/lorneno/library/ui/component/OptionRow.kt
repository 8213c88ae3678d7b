/*
 * Draws one radio option whose selected look comes from comparing its text with a shared
 * MutableState. A click writes this option into that state and then reports it to the caller.
 */
package mx.lorneno.library.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class OptionRow(
    private val option: String,
    private val enabled: Boolean,
    private val selectedOption: MutableState<String?>,
    private val onOptionSelected: (String) -> Unit
) {

    @Composable
    fun Content() {
        // Every row reading the shared state recomposes when it changes, so only rows whose text
        // equals the new value look selected. Two rows with the same text would both show as
        // selected.
        val selected = option == selectedOption.value
        CustomerRadioButtonWithLabel(
            label = option,
            selected = selected
        ) {
            selectOption(
                selectedOption,
                option,
                onOptionSelected
            )
        }
    }

    companion object {

        private fun selectOption(
            selectedOption: MutableState<String?>,
            option: String,
            onOptionSelected: (option: String) -> Unit
        ) {
            // The state is written before the callback runs, so the callback already sees this
            // option as the current one.
            selectedOption.value = option
            onOptionSelected(option)
        }
    }
}
