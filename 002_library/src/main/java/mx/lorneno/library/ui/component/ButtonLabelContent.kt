/*
 * Draws a button's label text inside a row scope, taking its colour from the selected and enabled
 * flags given at construction.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import mx.lorneno.library.ui.theme.bentonMediumButtonComponentTextStyle
import mx.lorneno.library.ui.theme.core_dark_blue
import mx.lorneno.library.ui.theme.spacer_light_grey

internal class ButtonLabelContent(
    private val selected: Boolean,
    private val enabled: Boolean,
    private val label: String
) {
    @Composable
    fun RowScope.Content() {
        Text(
            text = label,
            color = when {
                // Only a selected button changes colour: dark blue when enabled and light grey
                // when disabled. Every unselected button gets white, whether enabled or not.
                selected && enabled -> core_dark_blue
                selected && !enabled -> spacer_light_grey
                else -> Color.White
            },
            style = bentonMediumButtonComponentTextStyle
        )
    }
}
