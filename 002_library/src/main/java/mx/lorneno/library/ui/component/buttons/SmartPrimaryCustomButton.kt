/*
 * Draws a full-width filled button with centered label text in a fixed medium font, and calls the
 * given action when tapped while enabled. The caller can set the enabled and disabled container
 * colors. The button starts disabled, so callers must pass enabled = true before taps reach the
 * action.
 */
package mx.lorneno.library.ui.component.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.background_dark_blue
import mx.lorneno.library.ui.theme.continue_button_height
import mx.lorneno.library.ui.theme.continue_button_padding
import mx.lorneno.library.ui.theme.disabled_button_gray
import mx.lorneno.library.ui.theme.gray_disabled_text
import mx.lorneno.library.ui.theme.line_height_26
import mx.lorneno.library.ui.theme.radius_10
import mx.lorneno.library.ui.theme.text_size_15
import mx.lorneno.library.ui.theme.transparent
import mx.lorneno.library.ui.theme.width_1

/**
 * Because enabled defaults to false, a caller that leaves it out gets a gray button that never
 * fires onContinuePressAction.
 */
@Composable
fun SmartPrimaryCustomButton(
    modifier: Modifier = Modifier,
    text: String = stringResource(id = R.string.amount_input_button_continue_text),
    containerColor: Color = background_dark_blue,
    disabledContainerColor: Color = disabled_button_gray,
    enabled: Boolean = false,
    onContinuePressAction: () -> Unit
) {
    // The disabled colors are used whenever enabled is false. For example, the default call shows
    // the disabled_button_gray container instead of background_dark_blue.
    val colors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = gray_disabled_text
    )
    // Padding comes before height, so the fixed height applies inside the padding. The 1-width
    // border is transparent and drawn without a shape, so it adds no visible outline.
    val buttonModifier = modifier
            .padding(continue_button_padding)
            .height(continue_button_height)
            .fillMaxWidth()
            .border(BorderStroke(width_1, transparent))

    val shape = RoundedCornerShape(radius_10)

    // Passing enabled here lets Button ignore clicks and switch to the disabled colors on its own.
    // No extra check is needed around onContinuePressAction.
    Button(
        onClick = onContinuePressAction,
        modifier = buttonModifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
    ) {
        // When enabled, the label is painted in the theme background color, so it contrasts with the dark
        // default container. It uses a bundled font resource rather than the theme typography.
        Text(
            text = text,
            color = if (enabled) MaterialTheme.colorScheme.background else gray_disabled_text,
            fontSize = text_size_15,
            fontFamily = FontFamily(
                Font(R.font.benton_sans_bbva_medium)
            ),
            textAlign = TextAlign.Center,
            lineHeight = line_height_26

        )
    }
}
