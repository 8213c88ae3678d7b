/*
 * Draws the library's main action button. It picks the container and text colors from the system
 * dark-mode flag and the alternative and signature options, then hands them to a Material3 Button.
 * The same enabled and disabled text colors go both to the Button's color set and to
 * ButtonLabelContent2, so the two always match. The previews below render the button enabled and
 * disabled, in light and night mode.
 */
package mx.lorneno.library.ui.component

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.radius_8
import mx.lorneno.library.ui.theme.height_56
import mx.lorneno.library.ui.theme.OpenPayCustomersTheme
import mx.lorneno.library.ui.theme.target_dark_button_disabled_background_color
import mx.lorneno.library.ui.theme.target_dark_button_disabled_text_color
import mx.lorneno.library.ui.theme.target_dark_button_enabled_background_color
import mx.lorneno.library.ui.theme.target_dark_button_enabled_background_color_alternative
import mx.lorneno.library.ui.theme.target_dark_button_enabled_text_alternative
import mx.lorneno.library.ui.theme.target_dark_button_enabled_text_color
import mx.lorneno.library.ui.theme.target_light_button_disabled_background_color
import mx.lorneno.library.ui.theme.target_light_button_disabled_text_color
import mx.lorneno.library.ui.theme.target_light_button_enabled_background_color
import mx.lorneno.library.ui.theme.target_light_button_enabled_background_color_signature
import mx.lorneno.library.ui.theme.target_light_button_enabled_text_alternative
import mx.lorneno.library.ui.theme.target_light_button_enabled_text_color

/**
 * The button starts disabled unless enabled is passed, and text defaults to the continue string
 * resource. onContinuePressAction is the only required argument and is usually given as the
 * trailing lambda.
 */
@Composable
fun TargetButton(
    modifier: Modifier = Modifier,
    text: String = stringResource(id = R.string.button_continue),
    enabled: Boolean = false,
    cornerRadius: Dp = radius_8,
    alternative: Boolean = false,
    signature: Boolean = false,
    onContinuePressAction: () -> Unit
) {
    // This is read on every composition, so the colors follow a change of the system theme without
    // any stored state.
    val isSystemInDarkTheme = isSystemInDarkTheme()

    // Branches are tried in order, so dark theme beats both flags and alternative beats signature.
    // For example, dark with signature gives the plain dark enabled background, and signature
    // changes the container color only in light theme when alternative is false.
    val btnContainerColor = when {
        isSystemInDarkTheme && alternative -> target_dark_button_enabled_background_color_alternative
        isSystemInDarkTheme -> target_dark_button_enabled_background_color
        alternative -> target_dark_button_enabled_background_color
        signature -> target_light_button_enabled_background_color_signature
        else -> target_light_button_enabled_background_color
    }

    // Disabled colors ignore alternative and signature; only the theme picks them.
    val btnDisabledContainerColor = when {
        isSystemInDarkTheme -> target_dark_button_disabled_background_color
        else -> target_light_button_disabled_background_color
    }

    // Text color uses the same dark-then-alternative order as the container, and signature never
    // changes it.
    val btnColor = when {
        isSystemInDarkTheme && alternative -> target_dark_button_enabled_text_alternative
        isSystemInDarkTheme -> target_dark_button_enabled_text_color
        alternative -> target_light_button_enabled_text_alternative
        else -> target_light_button_enabled_text_color
    }

    val btnDisabledColor = when {
        isSystemInDarkTheme -> target_dark_button_disabled_text_color
        else -> target_light_button_disabled_text_color
    }

    // In both themes, signature adds height_56 after the caller's modifier chain; otherwise the
    // caller's modifier is used unchanged.
    val btnModifier = when {
        signature -> modifier.height(height_56)
        else -> modifier
    }


    // The shape uses cornerRadius, radius_8 by default, and the four computed colors fill
    // Material3's enabled and disabled container and content slots.
    Button(
        onClick = onContinuePressAction,
        modifier = btnModifier,
        enabled = enabled,
        shape = RoundedCornerShape(cornerRadius),
        colors = ButtonDefaults.buttonColors(
            containerColor = btnContainerColor,
            contentColor = btnColor,
            disabledContainerColor = btnDisabledContainerColor,
            disabledContentColor = btnDisabledColor
        )
    ) {
        // The label gets enabled as its selected flag, plus the same two text colors that were
        // given to the Button.
        with(ButtonLabelContent2(
            selected = enabled,
            text = text,
            selectedColor = btnColor,
            unselectedColor = btnDisabledColor
        )) { invoke() }
    }
}

/**
 * The four previews vary only enabled and night mode, using a no-op click and the default text, so
 * neither alternative nor signature is ever rendered here.
 */
@Preview
@Composable
fun TargetButtonEnabledPreview() {
    OpenPayCustomersTheme {
        TargetButton(
            enabled = true
        ) {

        }
    }
}

@Preview
@Composable
fun TargetButtonDisabledPreview() {
    OpenPayCustomersTheme {
        TargetButton(
            enabled = false
        ) {

        }
    }
}

@Preview(uiMode = UI_MODE_NIGHT_YES)
@Composable
fun TargetButtonEnabledDarkModePreview() {
    OpenPayCustomersTheme {
        TargetButton(
            enabled = true
        ) {

        }
    }
}

@Preview(uiMode = UI_MODE_NIGHT_YES)
@Composable
fun TargetButtonDisabledDarkModePreview() {
    OpenPayCustomersTheme {
        TargetButton(
            enabled = false
        ) {

        }
    }
}
