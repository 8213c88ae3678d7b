/*
 * Draws one labelled radio button bound to a shared selection state. The row counts as selected
 * when its option string equals the state's value, and a click writes the option into that state
 * and then reports it.
 */
package mx.lorneno.library.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class RadioOptionRow(
    private val option: String,
    private val selectedOption: MutableState<String?>,
    private val onOptionSelected: (String) -> Unit
) {
    @Composable
    fun render() {
        val selected = option == selectedOption.value
        // Keyed on all three inputs, so the same click lambda is reused across recompositions
        // until one of them changes.
        val onClick = remember(selectedOption, option, onOptionSelected) {
            { selectOption(selectedOption, option, onOptionSelected) }
        }

        TargetRadioButtonWithLabel(
            label = option,
            selected = selected,
            onClick = onClick
        )
    }

    private companion object {
        private fun selectOption(
            selectedOption: MutableState<String?>,
            option: String,
            onOptionSelected: (String) -> Unit
        ) {
            // The state is written before the callback runs, so the callback already sees the new
            // selection.
            selectedOption.value = option
            onOptionSelected(option)
        }
    }
}
