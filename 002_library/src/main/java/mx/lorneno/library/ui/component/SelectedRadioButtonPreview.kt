/*
 * Preview holder that draws the labelled radio button in its selected state on the deep_navy
 * background. Its click handler does nothing.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mx.lorneno.library.ui.theme.deep_navy

object SelectedRadioButtonPreview {

    private  fun doNothing() {}

    @Composable
    fun Content() {
        TargetRadioButtonWithLabel(
            modifier = Modifier.background(deep_navy),
            label = "Option 1",
            selected = true
        ) { doNothing() }
    }
}
