/*
 * Two full-width, fixed-height continue buttons with 10-radius corners that share the same default
 * label, colours and disabled starting state. PrimaryCustomButton wraps the Material3 Button, so
 * click handling and disabled colours come from ButtonDefaults. PrimaryButton draws its own Box
 * and picks its fill and text colour from enabled. It sends taps through clickableSingle with a
 * guard that ignores them while disabled.
 */
package mx.lorneno.library.ui.component.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.*
import mx.lorneno.library.ui.util.extensionFunctions.clickableSingle

/**
 * enabled defaults to false, so a caller that omits it gets a greyed button that ignores taps.
 */
@Composable
fun PrimaryCustomButton(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.amount_input_button_continue_text),
    backgroundColor : Color = background_dark_blue,
    disabledBackgroundColor: Color = disabled_button_gray,
    enabled: Boolean = false,
    onContinuePressAction: () -> Unit,
) {
    // Padding comes first in the modifier chain, so it sits outside the fixed height and full
    // width instead of shrinking them.
    Button(
        onClick = onContinuePressAction,
        modifier = modifier
            .padding(continue_button_padding)
            .height(continue_button_height)
            .fillMaxWidth()
            .border(BorderStroke(width_1, transparent)),
        enabled = enabled,
        shape = RoundedCornerShape(radius_10),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            disabledContainerColor = disabledBackgroundColor,
            disabledContentColor = gray_disabled_text
        ),
        content = {
            Text(text = text)
        }
    )
}


@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.amount_input_button_continue_text),
    backgroundColor : Color = background_dark_blue,
    disabledBackgroundColor: Color = disabled_button_gray,
    enabled: Boolean = false,
    onContinuePressAction: () -> Unit,
) {
    // Remembered per enabled and callback pair, so the same lambda is reused across recompositions
    // until either one changes.
    val invokeClickEvent : () -> Unit = remember(enabled, onContinuePressAction){
        {
            // The Box stays clickable even while disabled, so this check is the only thing that
            // stops the callback.
            if (enabled) {
                onContinuePressAction()
            }
        }
    }
    // Clipping comes before clickableSingle and background, so the fill is drawn inside the
    // rounded shape.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .clip(shape = RoundedCornerShape(radius_10))
            .clickableSingle(onClick = invokeClickEvent)
            .height(continue_button_height).fillMaxWidth().background(color = if (enabled) backgroundColor else disabledBackgroundColor)
    ) {
        // Rebuilt on every recomposition and holds only the single bundled medium font.
        val bentonMediumFontFamily = FontFamily(
            Font(R.font.benton_sans_bbva_medium),
        )
        // Enabled text uses the theme background colour against the filled button; disabled text
        // uses gray_disabled_text, matching PrimaryCustomButton.
        Text(
            text = text,
            color =  if (enabled) MaterialTheme.colorScheme.background else gray_disabled_text,
            fontSize = text_size_15,
            fontFamily = bentonMediumFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = line_height_26,
        )
    }
}
