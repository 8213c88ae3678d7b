/*
 * Holds the colors the SDK screens draw with. Every field has a default, so a caller passes only
 * the colors it wants to change, by named arguments or with copy().
 */
package mx.lorneno.library.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Button colors are split by enabled or disabled state, and text colors also by primary or
 * secondary style.
 */
data class TargetColors(
    val screenBackground: Color = Color.White,
    val textColor: Color = Color.Black,
    val buttonBackgroundEnabled: Color = blue_light,
    val buttonBackgroundDisabled: Color = light_silver,
    val buttonPrimaryEnabledText: Color = Color.White,
    val buttonPrimaryDisabledText: Color = spacer_light_grey,
    val buttonSecondaryEnabledText: Color = dark_lavender,
    val buttonSecondaryDisabledText: Color = translucent_dark_lavender,
    val signaturePenColor: Color = Color.Black,
    val signatureBackgroundColor: Color = white_smoke
)
