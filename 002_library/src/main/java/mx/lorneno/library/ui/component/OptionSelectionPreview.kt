/*
 * Preview holder that shows the option selection component with two fixed options and the first
 * one preselected. Any selection change is passed to a no-op handler and is not stored.
 */
package mx.lorneno.library.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object OptionSelectionPreview {

    private fun ignoreOptionChange(string: String) {
        // no-op
    }

    @Composable
    fun Content() {
        val options = listOf("Option 1", "Option 2")
        val selectedOption = "Option 1"

        TargetOptionSelectionComponent(
            modifier = Modifier,
            options = options,
            initialOption = selectedOption,
            onOptionSelected = { ignoreOptionChange(it) }
        )
    }
}
