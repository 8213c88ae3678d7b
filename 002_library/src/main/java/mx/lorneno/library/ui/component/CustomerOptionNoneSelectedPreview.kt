package mx.lorneno.library.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows CustomerOptionSelectionComponent with two sample options and no initial
 * option, and wires selection to a handler that does nothing.
 */
object CustomerOptionNoneSelectedPreview {
    @Composable
    fun preview() {
        CustomerOptionSelectionComponent(
            modifier = Modifier,
            options = listOf("Option 1", "Option 2"),
            initialOption = null,
            onOptionSelected = this::ignoreSelection
        )
    }

    @JvmStatic
    fun ignoreSelection(unused: String) {
        // just preview
    }
}
