/*
 * Draws a rounded info banner with a tinted icon followed by a caption, and picks its background
 * and text colours from whether the system is in dark mode. The icon and caption both default to
 * library resources, so a bare call still renders a complete box. The icon is tinted with the same
 * colour as the text, which keeps the two readable on either background. Two previews render the
 * box under a light and a night UI mode to show both colour pairs.
 */
package mx.lorneno.library.ui.component

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.OpenPayTargetTheme
import mx.lorneno.library.ui.theme.bentonTargetBookInfoBoxComponentTextStyle
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_8
import mx.lorneno.library.ui.theme.radius_16
import mx.lorneno.library.ui.theme.target_dark_text_color
import mx.lorneno.library.ui.theme.target_info_box_dark_background
import mx.lorneno.library.ui.theme.target_info_box_light_background
import mx.lorneno.library.ui.theme.target_light_text_color

@Composable
fun TargetInfoBox(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = R.drawable.ic_target_info_box,
    title: String = stringResource(id = R.string.caption_pay_plans_modal),
) {
    // This holds only the Boolean dark-mode flag. Both colour choices below
    // depend on it, so they change together when the system mode changes.
    val isDarkTheme = isSystemInDarkTheme()

    val backgroundColor =
        if (isDarkTheme) target_info_box_dark_background else target_info_box_light_background

    val textColor =
        if (isDarkTheme) target_dark_text_color else target_light_text_color

    // The background is applied before the padding, so the rounded fill covers the padded area and
    // the padding insets only the icon and text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(backgroundColor, RoundedCornerShape(radius_16))
            .padding(padding_16),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The end padding is the only gap between icon and caption, and the row's top alignment
        // keeps the icon level with the first line of a wrapped caption.
        Image(
            painter = painterResource(id = icon),
            contentDescription = stringResource(id = R.string.information_content_description),
            modifier = Modifier.padding(
                end = padding_8,
            ),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(textColor)
        )
        Text(
            text = title,
            color = textColor,
            textAlign = TextAlign.Start,
            style = bentonTargetBookInfoBoxComponentTextStyle,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun TargetInfoBoxLightModePreview() {
    OpenPayTargetTheme {
        TargetInfoBox()
    }
}

/**
 * The night ui mode makes isSystemInDarkTheme return true here, so this preview shows the dark
 * background and text colours.
 */
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun TargetInfoBoxDarkModePreview() {
    OpenPayTargetTheme {
        TargetInfoBox()
    }
}
