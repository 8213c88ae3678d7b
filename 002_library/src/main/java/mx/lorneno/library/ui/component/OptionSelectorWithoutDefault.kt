/*
 * Renders the target option selector with two fixed options, a null default and a callback that
 * discards every selection.
 */
package mx.lorneno.library.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object OptionSelectorWithoutDefault {
    @Composable
    fun Content() {
        TargetOptionSelectionComponent(
            Modifier,
            listOf("Option 1", "Option 2"),
            null,
        ) {
            // Selection is ignored.
        }
    }
}
