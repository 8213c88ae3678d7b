/*
 * Renders TargetOptionSelectionComponent with two fixed options and nothing selected, as an
 * invocable composable with one shared instance. Selections are passed to a method that discards
 * them.
 */
package mx.lorneno.library.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class TargetOptionSelectionPreview : @Composable ()-> Unit {
    companion object {
        val instance = TargetOptionSelectionPreview()
    }

    @Composable
    override fun invoke() {
        renderPreview()
    }

    @Composable
    fun renderPreview() {
        TargetOptionSelectionComponent(
            modifier = Modifier,
            options = listOf("Option 1", "Option 2"),
            initialOption = null,
            onOptionSelected = { ignoreSelection(it) }
        )
    }

    fun ignoreSelection(it: String) {
        // no-op
    }
}
