package mx.lorneno.library.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows CustomerOptionSelectionComponent with two sample options, the first passed as selected and
 * isNoneSelected false; choosing an option has no effect.
 */
object CustomerOptionFirstSelectedPreview {
    @Composable
    fun preview() {
        CustomerOptionSelectionComponent(
            modifier = Modifier,
            options = listOf("Option 1", "Option 2"),
            isNoneSelected = false,
            selectedOption = "Option 1",
            onOptionSelected = this::ignoreSelection
        )
    }

    @JvmStatic
    fun ignoreSelection(unused: String) {
        // just preview
    }
}
