/*
 * Draws a text label whose color is picked from the two given colors by the selected flag. It is
 * declared as an extension on RowScope, so it can only be called inside a Row's content.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import mx.lorneno.library.ui.theme.bentonMediumTargetButtonComponentTextStyle

class ButtonLabelContent2(
    private val selected: Boolean,
    private val selectedColor: androidx.compose.ui.graphics.Color,
    private val unselectedColor: androidx.compose.ui.graphics.Color,
    private val text: String,
){
    @Composable
    fun RowScope.invoke() {
        androidx.compose.material3.Text(
            text = text,
            color = if (selected) selectedColor else unselectedColor,
            style = bentonMediumTargetButtonComponentTextStyle
        )
    }
}
