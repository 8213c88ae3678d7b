package mx.lorneno.library.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows SmartMSIOptionSelectionComponent with two sample options and no initial option
 * chosen, and passes a selection handler that does nothing.
 */
object SmartMSIOptionSelectionPreview {
    @Composable
    fun preview() {
        SmartMSIOptionSelectionComponent(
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
