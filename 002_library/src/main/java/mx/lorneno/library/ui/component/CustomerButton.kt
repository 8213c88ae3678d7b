/*
 * Renders a full-width, fixed-height Material 3 button in two styles: a filled style where
 * containerColor fills the button, and a selected style that draws a coloured outline over a white
 * or transparent fill. The enabled and selected flags together choose every colour, first for the
 * border modifier and then for the ButtonDefaults colour set. The same radius shapes both the
 * border and the button, so their corners line up. The previews show each combination of the two
 * flags inside the library theme.
 */
package mx.lorneno.library.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.color_status_red
import mx.lorneno.library.ui.theme.core_dark_blue
import mx.lorneno.library.ui.theme.height_42
import mx.lorneno.library.ui.theme.radius_8
import mx.lorneno.library.ui.theme.spacer_light_grey
import mx.lorneno.library.ui.theme.transparent
import mx.lorneno.library.ui.theme.width_1
import mx.lorneno.library.ui.theme.OpenPayCustomersTheme

/**
 * Customer's button
 *
 * @param modifier Modifiers that are intended to be passed to the component
 * @param label String to display as the button's label text
 * @param containerColor Color of the button's container
 * @param borderColor Color of the button's container when it is disabled
 * @param enabled Boolean to handle if the button is active or not
 * @param radius dp of the corner's radius
 * @param selected Boolean to define if changes the colors to the selected format
 * @param onContinuePressAction Function to be executed when the button is clicked
 */
@Composable
fun CustomerButton(
    modifier: Modifier = Modifier,
    label: String = stringResource(R.string.button_continue),
    containerColor: Color = core_dark_blue,
    borderColor: Color = spacer_light_grey,
    enabled: Boolean = false,
    radius: Dp = radius_8,
    selected: Boolean = false,
    onContinuePressAction: () -> Unit,
) {
    // The caller's modifier comes first in the chain, so its settings are applied before the fixed
    // height, full width and border added here.
    val borderModifier = modifier
        .height(height_42)
        .fillMaxWidth()
        .border(
            BorderStroke(
                width_1,
                when {
                    selected && enabled -> core_dark_blue
                    selected && !enabled -> spacer_light_grey
                    else -> transparent
                },
            ),
            RoundedCornerShape(radius),
        )
    // Material uses the container and content pair while enabled and the disabled pair otherwise.
    // For example, selected and enabled gives a white fill with dark blue text, while unselected
    // and disabled gives a borderColor fill with light grey text.
    val colors = ButtonDefaults.buttonColors(
        containerColor = when {
            selected && enabled -> Color.White
            selected && !enabled -> Color.Transparent
            else -> containerColor
        },
        contentColor = when {
            selected && enabled -> core_dark_blue
            selected && !enabled -> spacer_light_grey
            else -> Color.White
        },
        disabledContainerColor = when {
            // A disabled selected button has no fill, leaving only the light grey outline from the
            // border above.
            selected -> Color.Transparent
            else -> borderColor
        },
        disabledContentColor = spacer_light_grey,
    )

    Button(
        onClick = onContinuePressAction,
        modifier = borderModifier,
        enabled = enabled,
        shape = RoundedCornerShape(radius),
        colors = colors,
    ) {
        // The label receives the same selected and enabled flags as the button, so its look
        // follows the button's state.
        with(ButtonLabelContent(
            selected = selected,
            enabled = enabled,
            label = label
        )) { Content() }
    }
}

@Preview
@Composable
fun CustomerButtonEnabledPreview() = OpenPayCustomersTheme {
    CustomerButton(
        onContinuePressAction = {},
        enabled = true,
    )
}

@Preview
@Composable
fun CustomerButtonDisabledPreview() = OpenPayCustomersTheme {
    // Relies on the defaults enabled = false and selected = false, so it shows the borderColor
    // fill with light grey text.
    CustomerButton(onContinuePressAction = {})
}

@Preview
@Composable
fun CustomerButtonEnabledCustomColorPreview() = OpenPayCustomersTheme {
    CustomerButton(
        onContinuePressAction = {},
        containerColor = color_status_red,
        enabled = true,
    )
}

@Preview
@Composable
fun CustomerButtonAlternativeEnabledPreview() = OpenPayCustomersTheme {
    CustomerButton(
        label = stringResource(R.string.button_detail),
        selected = true,
        onContinuePressAction = {},
        enabled = true,
    )
}

@Preview
@Composable
fun CustomerButtonAlternativeDisabledPreview() = OpenPayCustomersTheme {
    // With enabled left at its default of false, this shows the outline-only disabled selected
    // style.
    CustomerButton(
        selected = true,
        label = stringResource(R.string.button_detail),
        onContinuePressAction = {},
    )
}
