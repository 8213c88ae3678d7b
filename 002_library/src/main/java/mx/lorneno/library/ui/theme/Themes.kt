/*
 * Defines the text styles, the light Material 3 color scheme and two theme wrappers used by the
 * library's Compose UI. Each text style is an immutable top-level TextStyle. It is built once from
 * size, line-height and color constants plus a font resource, and composables reference it
 * directly rather than through MaterialTheme typography. OpenPayCustomersTheme passes the fixed
 * light scheme to MaterialTheme. OpenPayTargetTheme provides a TargetColors set through
 * LocalExtraColors, picking a dark set or the default set from the system setting.
 */
package mx.lorneno.library.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import mx.lorneno.library.R

/**
 * Every style wraps its own single-font FontFamily, so whatever weight is requested, Compose
 * renders the one face named here.
 */
val bentonMediumTitleTextStyle = TextStyle(
    color = Color.Black,
    fontSize = text_size_17,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_medium))
)

val bentonMediumLoaderContentTextStyle = TextStyle(
    color = openpay_black,
    fontSize = text_size_15,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_book)),
    lineHeight = lineHeight_19
)

val bentonMediumTargetLoaderContentTextStyle = TextStyle(
    color = target_loader_text_color,
    fontSize = text_size_15,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_medium)),
    textAlign = TextAlign.Center,
    lineHeight = lineHeight_19
)

val bentonBookTargetLoaderSecondaryContentTextStyle = TextStyle(
    color = target_loader_text_color,
    fontSize = text_size_15,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_book)),
    textAlign = TextAlign.Center,
    lineHeight = lineHeight_19
)

val bentonBookInfoBoxComponentTextStyle = TextStyle(
    color = openpay_black,
    fontSize = text_size_15,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_book)),
    textAlign = TextAlign.Center,
    lineHeight = lineHeight_24
)

/**
 * With no color set, the color stays unspecified, so Text takes it from the caller's color
 * argument or from the surrounding content color. The other styles here without a color behave the
 * same way.
 */
val bentonTargetBookInfoBoxComponentTextStyle = TextStyle(
    fontSize = text_size_15,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_book)),
    textAlign = TextAlign.Start,
    lineHeight = lineHeight_24
)

val bentonBookMSIComponentTextStyle = TextStyle(
    color = openpay_black,
    fontSize = text_size_15,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_book)),
    textAlign = TextAlign.Center,
    lineHeight = lineHeight_24
)

val bentonBookTargetMSIComponentTextStyle = TextStyle(
    fontSize = text_size_15,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_book)),
    textAlign = TextAlign.Center,
    lineHeight = lineHeight_24
)

val bentonMediumButtonComponentTextStyle = TextStyle(
    fontSize = text_size_15,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_medium)),
    textAlign = TextAlign.Center,
    lineHeight = lineHeight_19
)

val bentonMediumTargetButtonComponentTextStyle = TextStyle(
    fontSize = text_size_15,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_medium)),
    textAlign = TextAlign.Start,
    lineHeight = lineHeight_24
)

val bentonMediumSelectableTitleComponentTextStyle = TextStyle(
    color = core_dark_blue,
    fontSize = text_size_15,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_medium)),
    textAlign = TextAlign.Start,
    lineHeight = lineHeight_19
)

val bentonBookSelectableSubtitleComponentTextStyle = TextStyle(
    color = neutral_black,
    fontSize = text_size_12,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_book)),
    textAlign = TextAlign.Start,
    lineHeight = lineHeight_15
)

/**
 * The family's only Font uses the default weight of 400. Bold (700) is at least 600, so Compose's
 * default font synthesis draws this medium face artificially bolder.
 */
val bentonMediumCustomerAmountComponentLabelTextStyle = TextStyle(
    color = openpay_black,
    fontSize = text_size_15,
    fontWeight = FontWeight.Bold,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_medium)),
    lineHeight = lineHeight_19
)

/**
 * Uses the book font with no weight and no line height, so line spacing comes from the font's own
 * metrics at text_size_20.
 */
val bentonBoldTargetAmountComponentAmountTextStyle = TextStyle(
    color = openpay_black,
    fontSize = text_size_20,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_book)),
)

val bentonBoldChargeTargetAmountComponentAmountTextStyle = TextStyle(
    color = target_light_text_color,
    fontSize = text_size_24,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_book)),
)

val tiemposMediumTargetTitleTextStyle = TextStyle(
    color = openpay_black,
    fontSize = text_size_32,
    fontFamily = FontFamily(Font(R.font.tiempos_headline_bold)),
)

/**
 * Shares size and line height with bentonMediumAmountComponentAmountTextStyle, so a currency and
 * an amount placed side by side get matching spacing while differing in face and weight.
 */
val bentonBookAmountComponentCurrencyTextStyle = TextStyle(
    color = openpay_black,
    fontSize = text_size_19,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_book)),
    lineHeight = lineHeight_24
)

/**
 * Bold here is synthesized on the medium face in the same way as the customer amount label style.
 */
val bentonMediumAmountComponentAmountTextStyle = TextStyle(
    color = openpay_black,
    fontSize = text_size_19,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_medium)),
    fontWeight = FontWeight.Bold,
    lineHeight = lineHeight_24
)

val bentonBookTitleTextStyle = TextStyle(
    color = openpay_black,
    fontSize = text_size_22,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_book)),
    lineHeight = lineHeight_28
)

val bentonMediumHeaderTextStyle = TextStyle(
    color = openpay_black,
    fontSize = text_size_17,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_medium)),
    lineHeight = lineHeight_22
)

val bentonBookTargetHeaderTextStyle = TextStyle(
    fontSize = text_size_15,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_book)),
    lineHeight = lineHeight_24
)

/**
 * This is the only style using the helvetica font resource; color and line height come from the
 * call site and the font metrics.
 */
val targetCenteredConfirmDialogTextStyle = TextStyle(
    fontSize = text_size_17,
    fontFamily = FontFamily(Font(R.font.helvetica)),
    textAlign = TextAlign.Center
)

val bentonMediumTargetHeaderTextStyle = TextStyle(
    color = target_light_text_color,
    fontSize = text_size_15,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_medium)),
    lineHeight = lineHeight_24
)

val bentonMediumTargetHeaderIconTextStyle = TextStyle(
    fontSize = text_size_10,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_medium)),
    lineHeight = lineHeight_16
)

val bentonMediumTargetTitleTextStyle = TextStyle(
    color = openpay_black,
    fontSize = text_size_15,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_medium)),
    lineHeight = lineHeight_24
)

val bentonBookTargetContentTextStyle = TextStyle(
    color = openpay_black,
    fontSize = text_size_15,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_book))
)

val bentonBookChargeTargetContentTextStyle = TextStyle(
    color = target_light_text_color,
    fontSize = text_size_15,
    fontFamily = FontFamily(Font(R.font.benton_sans_bbva_book))
)


/**
 * The right-hand call resolves to the imported Material 3 builder rather than to this property,
 * because a ColorScheme value cannot be invoked. Any role not passed keeps the builder's default.
 */
val lightColorScheme: ColorScheme = lightColorScheme(
    primary = md_theme_light_primary,
    onPrimary = md_theme_light_onPrimary,
    primaryContainer = md_theme_light_primaryContainer,
    onPrimaryContainer = md_theme_light_onPrimaryContainer,
    inversePrimary = md_theme_light_inversePrimary,
    secondary = md_theme_light_secondary,
    onSecondary = md_theme_light_onSecondary,
    secondaryContainer = md_theme_light_secondaryContainer,
    onSecondaryContainer = md_theme_light_onSecondaryContainer,
    tertiary = md_theme_light_tertiary,
    onTertiary = md_theme_light_onTertiary,
    tertiaryContainer = md_theme_light_tertiaryContainer,
    onTertiaryContainer = md_theme_light_onTertiaryContainer,
    background = md_theme_light_background,
    onBackground = md_theme_light_onBackground,
    surface = md_theme_light_surface,
    onSurface = md_theme_light_onSurface,
    surfaceVariant = md_theme_light_surfaceVariant,
    onSurfaceVariant = md_theme_light_onSurfaceVariant,
    surfaceTint = md_theme_light_surfaceTint,
    inverseSurface = md_theme_light_inverseSurface,
    inverseOnSurface = md_theme_light_inverseOnSurface,
    error = md_theme_light_error,
    onError = md_theme_light_onError,
    errorContainer = md_theme_light_errorContainer,
    onErrorContainer = md_theme_light_onErrorContainer,
    outline = md_theme_light_outline,
    outlineVariant = md_theme_light_outlineVariant,
    scrim = md_theme_light_scrim,
)

/**
 * Because it is static, readers are not tracked individually: when OpenPayTargetTheme provides a
 * new value, the whole subtree under the provider recomposes. With no provider above, reads return
 * TargetColors built with its default arguments. Content under OpenPayCustomersTheme alone
 * therefore sees those defaults.
 */
val LocalExtraColors = staticCompositionLocalOf { defaultTargetColors() }
private fun defaultTargetColors() = TargetColors()

/**
 * Always applies lightColorScheme and never consults the system dark setting. It provides no
 * LocalExtraColors, and typography and shapes stay at MaterialTheme's defaults.
 */
@Composable
fun OpenPayCustomersTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = lightColorScheme,
        content = content
    )
}

/**
 * Wraps no MaterialTheme, so Material colors inside come from any enclosing MaterialTheme or from
 * Material's defaults. darkTheme is read during composition unless passed in, so a system
 * dark-mode change recomposes with the other color set.
 */
@Composable
fun OpenPayTargetTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // The dark branch overrides eight fields, and every other field keeps its TargetColors
    // default. The light branch equals the LocalExtraColors fallback.
    val extraColors = if (darkTheme) TargetColors(
        screenBackground = target_dark_screen_bg,
        textColor = Color.White,
        buttonBackgroundEnabled = blue_light,
        buttonBackgroundDisabled = deep_slate_blue,
        buttonSecondaryEnabledText = maya_blue,
        buttonSecondaryDisabledText = translucent_maya_blue,
        signaturePenColor = Color.White,
        signatureBackgroundColor = black_rich,
    ) else TargetColors()

    // Only reads of LocalExtraColors.current made inside this lambda see extraColors.
    CompositionLocalProvider(LocalExtraColors provides extraColors) {
        content()
    }
}
