/*
 * Renders the target option selector with the same two options, passing the first as default and
 * ignoring every selection.
 */
package mx.lorneno.library.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object OptionSelectorWithDefault {
    @Composable
    fun Content() {
        TargetOptionSelectionComponent(
            Modifier,
            listOf("Option 1", "Option 2"),
            "Option 1",
        ) {
            // Selection is ignored.
        }
    }
}
