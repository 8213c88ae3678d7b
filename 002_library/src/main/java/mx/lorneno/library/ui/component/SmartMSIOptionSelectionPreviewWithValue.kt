/*
 * Same two-option preview with the first option selected. It also passes the amount label as
 * "350", so the selector is shown with an amount value supplied.
 */
package mx.lorneno.library.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val SmartMSIOptionSelectionPreviewWithValue: @Composable () -> Unit = {
    val options = listOf("Option 1", "Option 2")
    val initialOption = "Option 1"
    SmartMSIOptionSelectionComponent(
        modifier = Modifier,
        options = options,
        enabled = true,
        initialOption = initialOption,
        // Selection is ignored in the preview
        onOptionSelected = { },
        label = "350"
    )
}
