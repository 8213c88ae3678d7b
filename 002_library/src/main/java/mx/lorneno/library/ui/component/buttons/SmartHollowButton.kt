/*
 * Draws a full-width outlined button that shows centered text and calls the given action when
 * tapped. The fill comes from the theme background, so the button looks hollow, and the look comes
 * from a border drawn over the same rounded shape the button uses. No enabled flag is passed, so
 * the button uses Button's default and is always clickable.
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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.background_dark_blue
import mx.lorneno.library.ui.theme.continue_button_height
import mx.lorneno.library.ui.theme.continue_button_padding
import mx.lorneno.library.ui.theme.radius_10
import mx.lorneno.library.ui.theme.width_1

/**
 * The default text is read from a string resource during composition, so it follows the device
 * locale. The default style takes size, family and line height from the theme's bodyMedium and
 * sets its own color.
 */
@Composable
fun SmartHollowButton(
    modifier: Modifier = Modifier,
    text: AnnotatedString = AnnotatedString(
        text =  stringResource(id = R.string.return_string)
    ),
    style: TextStyle = TextStyle(
        color = background_dark_blue,
        fontSize = MaterialTheme.typography.bodyMedium.fontSize,
        fontFamily = MaterialTheme.typography.bodyMedium.fontFamily,
        lineHeight = MaterialTheme.typography.bodyMedium.lineHeight
    ),
    borderColor: Color = MaterialTheme.colorScheme.secondaryContainer,
    onPressAction: () -> Unit
) {

    // Only the container color is set here. The text color comes from style, which Text uses ahead
    // of the button's content color.
    val colors = ButtonDefaults.buttonColors(
        containerColor = MaterialTheme.colorScheme.background
    )
    // The caller's modifier comes first. Padding sits outside the fixed height, so the total slot
    // is the height plus padding on both sides, and the border hugs the inner button area.
    val buttonModifier = modifier
        .padding(continue_button_padding)
        .height(continue_button_height)
        .fillMaxWidth()
        .border(BorderStroke(width_1, borderColor), RoundedCornerShape(radius_10))
    // This uses the same radius_10 as the border shape, so the outline follows the button's
    // clipped corners exactly.
    val shape = RoundedCornerShape(radius_10)

    Button(
        onClick = onPressAction,
        modifier = buttonModifier,
        shape = shape,
        colors = colors
    ) {
        Text(
            text = text,
            style = style,
            textAlign = TextAlign.Center
        )
    }

}
