/*
 * Draws a full-width rounded row with a circular selection marker followed by a text label, styled
 * for light or dark mode. The caller owns the selected state and supplies onClick. The composable
 * only reads selected and never changes it, so the marker changes only when the caller recomposes
 * it with a new value. Four previews render both states under the default and night system modes.
 */
package mx.lorneno.library.ui.component

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import mx.lorneno.library.ui.theme.OpenPayTargetTheme
import mx.lorneno.library.ui.theme.bentonBookTargetMSIComponentTextStyle
import mx.lorneno.library.ui.theme.height_72
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_8
import mx.lorneno.library.ui.theme.radius_16
import mx.lorneno.library.ui.theme.size_20
import mx.lorneno.library.ui.theme.size_40
import mx.lorneno.library.ui.theme.width_1_7
import mx.lorneno.library.ui.theme.target_dark_radio_button_background_color
import mx.lorneno.library.ui.theme.target_dark_radio_button_border_color
import mx.lorneno.library.ui.theme.target_dark_radio_button_component_background_color
import mx.lorneno.library.ui.theme.target_dark_radio_button_component_text_color
import mx.lorneno.library.ui.theme.target_dark_radio_button_selection_color
import mx.lorneno.library.ui.theme.target_light_radio_button_background_color
import mx.lorneno.library.ui.theme.target_light_radio_button_border_color
import mx.lorneno.library.ui.theme.target_light_radio_button_component_background_color
import mx.lorneno.library.ui.theme.target_light_radio_button_component_text_color
import mx.lorneno.library.ui.theme.target_light_radio_button_selection_color

/**
 * Only the circle reacts to taps. The Row and the Text have no click handling, so tapping the
 * label does nothing. The caller's modifier is applied first, so fillMaxWidth, the fixed height,
 * the rounded background and the padding are chained after whatever it already sets.
 */
@Composable
fun TargetRadioButtonWithLabel(
    modifier: Modifier = Modifier,
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Every colour below takes its dark or light variant from the system setting read here, not
    // from any parameter. That is why the night-mode previews switch palettes without passing a
    // flag.
    val darkTheme = isSystemInDarkTheme()
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(height_72)
            .background(
                color = if (darkTheme) target_dark_radio_button_component_background_color else target_light_radio_button_component_background_color,
                shape = RoundedCornerShape(radius_16)
            )
            .padding(padding_16),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both branches draw the same bordered, filled circle with identical click handling. The
        // selected branch differs only by adding a centred inner dot.
        if (!selected) {
            // indication = null suppresses the press ripple. The remembered interaction source
            // keeps one instance for this branch across recompositions instead of creating a new
            // one each time.
            Box(
                modifier = Modifier
                    .border(
                        width = width_1_7,
                        color = if (darkTheme) target_dark_radio_button_border_color else target_light_radio_button_border_color,
                        shape = CircleShape
                    )
                    .background(
                        color = if (darkTheme) target_dark_radio_button_background_color else target_light_radio_button_background_color,
                        shape = CircleShape
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        onClick = onClick
                    )
                    .size(size_40)
            )
        } else {
            Box(
                modifier = Modifier
                    .border(
                        width = width_1_7,
                        color = if (darkTheme) target_dark_radio_button_border_color else target_light_radio_button_border_color,
                        shape = CircleShape
                    )
                    .background(
                        color = if (darkTheme) target_dark_radio_button_background_color else target_light_radio_button_background_color,
                        shape = CircleShape
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        onClick = onClick
                    )
                    .size(size_40)
            ) {
                // The dot is a smaller filled circle laid over the centre of the outer one. Its
                // clickable has enabled = false, so it never calls onClick itself.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .background(
                            color = if (darkTheme) target_dark_radio_button_selection_color else target_light_radio_button_selection_color,
                            shape = CircleShape
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = false,
                            onClick = onClick
                        )
                        .size(size_20)
                )
            }
        }

        // The start padding separates the label from the circle. Its colour follows the same dark
        // or light choice as the rest of the row.
        Text(
            modifier = Modifier
                .padding(
                    start = padding_8,
                )
                .align(Alignment.CenterVertically),
            text = label,
            color = if (darkTheme) target_dark_radio_button_component_text_color else target_light_radio_button_component_text_color,
            style = bentonBookTargetMSIComponentTextStyle
        )
    }
}

@Preview(showBackground = true)
@Composable
fun TargetCustomRadioButtonSelectedLightModePreview() {
    // The trailing empty lambda fills onClick, so tapping in the preview changes nothing.
    OpenPayTargetTheme {
        TargetRadioButtonWithLabel(label = "Radio Button 1", selected = true) {}
    }
}

@Preview(showBackground = true)
@Composable
fun TargetCustomRadioButtonUnselectedLightModePreview() {
    // This preview uses the default preview mode, where isSystemInDarkTheme returns false and the
    // light colour set is drawn.
    OpenPayTargetTheme {
        TargetRadioButtonWithLabel(label = "Radio Button 1", selected = false) {}
    }
}

/**
 * UI_MODE_NIGHT_YES makes isSystemInDarkTheme return true inside the preview, which selects the
 * dark colour set.
 */
@Preview(
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun TargetCustomRadioButtonSelectedDarkModePreview() {
    OpenPayTargetTheme {
        TargetRadioButtonWithLabel(label = "Radio Button 1", selected = true) {}
    }
}

@Preview(
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun TargetCustomRadioButtonUnselectedDarkModePreview() {
    OpenPayTargetTheme {
        TargetRadioButtonWithLabel(label = "Radio Button 1", selected = false) {}
    }
}
