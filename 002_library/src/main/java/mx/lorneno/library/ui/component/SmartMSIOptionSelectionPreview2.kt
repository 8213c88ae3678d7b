/*
 * Composable preview lambda that shows the option selector with two enabled options and the first
 * one selected, using a callback that does nothing.
 */
package mx.lorneno.library.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val SmartMSIOptionSelectionPreview2: @Composable () -> Unit = {
    val options = listOf("Option 1", "Option 2")
    val initialOption = "Option 1"

    SmartMSIOptionSelectionComponent(
        modifier = Modifier,
        options = options,
        enabled = true,
        initialOption = initialOption,
        // Selection is ignored in the preview
        onOptionSelected = { },
    )
}
