/*
 * Top-level Compose Color constants shared by the theme package, each built from a 32-bit ARGB
 * literal whose top byte is alpha, followed by red, green and blue. The groups are general brand
 * tones, a "target_" set where most entries come as light and dark counterparts sharing a suffix,
 * neutral and status colours, and a Material-style light scheme under the md_theme_light_ prefix.
 * Every value is an immutable val, so nothing here holds state or depends on call order.
 */
package mx.lorneno.library.ui.theme

import androidx.compose.ui.graphics.Color

val blue_light = Color(0xFF1464A5)
val maya_blue = Color(0xFF5BBEFF)
/**
 * Alpha byte 0x66 is 102/255, about 40% opacity, over the same RGB as maya_blue, so whatever lies
 * beneath shows through.
 */
val translucent_maya_blue = Color(0x665BBEFF)

/**
 * Alpha 0x65 is 101/255 over the RGB of dark_lavender. That is one step below the 0x66 used by
 * translucent_maya_blue, so the two translucent tones are not equally opaque.
 */
val translucent_dark_lavender = Color(0x651973B8)

val dark_lavender = Color(0xFF1973B8)
val light_silver = Color(0xFFE9E9E9)
val deep_slate_blue = Color(0xFF2E4452)
val cyan_blue = Color(0xFF007AFF)

/**
 * Alpha 0xE6 is 230/255, about 90% opacity.
 */
val bbva_blue_background = Color(0xE6072146)

/**
 * Before changing a target_ colour, check its counterpart for the other mode and the colour it is
 * drawn against. For example, target_light_button_enabled_text_color has to stay readable on
 * target_light_button_enabled_background_color.
 */
val target_light_header_icon_color = Color(0xFF001391)
val target_light_header_icon_background = Color(0xFFF7F8F8)
val target_light_screen_bg = Color(0xFFFFFFFF)
val target_dark_screen_bg = Color(0xFF11192D)
val target_light_text_color = Color(0xFF070E46)
val target_dark_text_color = Color(0xFFFFFFFF)
val target_light_button_enabled_background_color = Color(0xFF070E46)
val target_light_button_enabled_background_color_signature = Color(0xFF001391)
val target_dark_button_enabled_background_color = Color(0xFFF7F8F8)
val target_dark_button_enabled_background_color_alternative = Color(0xFF050B0F)
val target_light_button_disabled_background_color = Color(0xFFE2E6EA)
val target_dark_button_disabled_background_color = Color(0xFF222C42)
val target_light_button_enabled_text_color = Color(0xFFF7F8F8)
val target_dark_button_enabled_text_color = Color(0xFF070E46)
val target_light_button_disabled_text_color = Color(0xFFADB8C2)
val target_dark_button_disabled_text_color = Color(0xFF46536D)
val target_light_button_enabled_text_alternative = Color(0xFF001391)
val target_dark_button_enabled_text_alternative = Color(0xFF85C8FF)
/**
 * Alpha 0xE5 is 229/255, about 90% white. This differs from target_loader_background_white, which
 * is fully opaque Color.White.
 */
val target_loader_background = Color(0xE5FFFFFF)
val target_loader_background_dark = Color(0xFF11192D)
val target_dark_header_icon_color = Color(0xFF85C8FF)
val target_loader_background_white = Color.White
val target_wapp_modal_background = Color(0xFF070E46)
val target_dark_header_icon_background = Color(0xFF020717)
val target_info_box_light_background = Color(0xFFD6E9F8)
val target_info_box_dark_background = Color(0xFF334056)
val target_light_radio_button_component_background_color = Color(0xFFF7F8F8)
val target_dark_radio_button_component_background_color = Color(0xFF000519)
val target_light_radio_button_component_text_color = Color(0xFF070E46)
val target_dark_radio_button_component_text_color = Color(0xFFFFFFFF)
val target_light_radio_button_border_color = Color(0xFF46536D)
val target_light_radio_button_background_color = Color(0xFFFFFFFF)
val target_light_radio_button_selection_color = Color(0xFF001391)
val target_dark_radio_button_border_color = Color(0xFFF7F8F8)
val target_dark_radio_button_background_color = Color(0xFF11192D)
val target_dark_radio_button_selection_color = Color(0xFF85C8FF)
val target_loader_text_color = Color(0xFF070E46)

/**
 * With a zero alpha byte the colour is fully transparent, whatever its RGB bytes hold.
 */
val transparent = Color(0x00000000)
val white = Color(0xFFFFFFFF)
val dark_grey = Color(0xFF666666)
val green = Color(0xFF48AE64)
val white_smoke = Color(0xFFF4F4F4)
val black_rich = Color(0xFF050B0F)
val deep_navy = Color(0xFF132330)
val core_blue = Color(0xFF004481)
val core_dark_blue = Color(0xFF043263)

val openpay_black = Color(0xFF121212)
/**
 * Holds the same ARGB value as dark_grey, but the two are separate vals, so editing one leaves the
 * other unchanged.
 */
val neutral_black = Color(0xFF666666)
val spacer_light_grey = Color(0xFFBDBDBD)
/**
 * Alpha 0xCC is 204/255, which is 80% opacity.
 */
val grey_dialog_background = Color(0xCCFCFCFC)

val grey_dialog_divider = Color(0xFF8F9AAB)
val color_status_red = Color(0xFFB92A45)
val color_status_orange = Color(0xFFF7893B)
val primary_aqua_divider = Color(0xFF2DCCCD)
val total_amount_component_background = Color(0xFFF4F4F4)
val light_blue_information = Color(0xFFCFEDFF)
val light_blue_information_icon = Color(0xFF007BC7)
val black = Color(0xFF000000)
/**
 * Holds the same ARGB value as core_dark_blue, declared separately.
 */
val background_dark_blue = Color(0xFF043263)
val disabled_button_gray = Color(0xFFBDBDBD)
val gray_disabled_text = Color(0xFFE9E9E9)


/**
 * These names follow Material 3 colour roles, where each on* colour pairs with the role of the
 * same stem: onPrimary with primary, onErrorContainer with errorContainer, and so on. Keep each
 * pair contrasting when changing either one.
 */
val md_theme_light_primary = Color(0xFF00639D)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFFCFE5FF)
val md_theme_light_onPrimaryContainer = Color(0xFF001D33)
val md_theme_light_secondary = Color(0xFF006A64)
val md_theme_light_onSecondary = Color(0xFFFFFFFF)
val md_theme_light_secondaryContainer = Color(0xFF64F9EE)
val md_theme_light_onSecondaryContainer = Color(0xFF00201E)
val md_theme_light_tertiary = Color(0xFF006972)
val md_theme_light_onTertiary = Color(0xFFFFFFFF)
val md_theme_light_tertiaryContainer = Color(0xFF8CF2FF)
val md_theme_light_onTertiaryContainer = Color(0xFF001F23)
val md_theme_light_error = Color(0xFFBA1A1A)
val md_theme_light_errorContainer = Color(0xFFFFDAD6)
val md_theme_light_onError = Color(0xFFFFFFFF)
val md_theme_light_onErrorContainer = Color(0xFF410002)
val md_theme_light_background = Color(0xFFF8FDFF)
val md_theme_light_onBackground = Color(0xFF001F25)
val md_theme_light_surface = Color(0xFFF8FDFF)
val md_theme_light_onSurface = Color(0xFF001F25)
val md_theme_light_surfaceVariant = Color(0xFFDEE3EB)
val md_theme_light_onSurfaceVariant = Color(0xFF42474E)
val md_theme_light_outline = Color(0xFF72777F)
val md_theme_light_inverseOnSurface = Color(0xFFD6F6FF)
val md_theme_light_inverseSurface = Color(0xFF00363F)
val md_theme_light_inversePrimary = Color(0xFF98CBFF)
/**
 * Holds the same value as md_theme_light_primary.
 */
val md_theme_light_surfaceTint = Color(0xFF00639D)
val md_theme_light_outlineVariant = Color(0xFFC2C7CF)
val md_theme_light_scrim = Color(0xFF000000)
