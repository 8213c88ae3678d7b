/*
 * Builds a rounded, shadowed info card that shows an icon above a message, both centred across the
 * card's width. One composable does all the layout, and each argument has a default, so a bare
 * call draws the standard instalment-info box. The outer Column owns the card's shape, colour and
 * inner padding. Two full-width rows inside it centre the icon and the text on their own, and the
 * preview draws the default box inside the library theme.
 */
package mx.lorneno.library.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.elevation_4
import mx.lorneno.library.ui.theme.light_blue_information
import mx.lorneno.library.ui.theme.light_blue_information_icon
import mx.lorneno.library.ui.theme.padding_14
import mx.lorneno.library.ui.theme.padding_16
import mx.lorneno.library.ui.theme.padding_8
import mx.lorneno.library.ui.theme.radius_4
import mx.lorneno.library.ui.theme.size_24
import mx.lorneno.library.ui.theme.OpenPayCustomersTheme
import mx.lorneno.library.ui.theme.bentonBookInfoBoxComponentTextStyle

/**
 * This composable function displays an information box with an icon, message,
 * background color, elevation, radius, and icon tint color.
 *
 * @param modifier The modifier to be applied to the Column.
 * @param icon The drawable resource for the icon to be displayed. Defaults to R.drawable.ic_info.
 * @param message The message to be displayed. Defaults to stringResource(R.string.customer_msi_info_box).
 * @param background The background color of the information box. Defaults to light_blue_information.
 * @param elevation The elevation of the information box. Defaults to elevation_4.
 * @param radius The corner radius of the information box. Defaults to radius_4.
 * @param color The tint color for the icon, or null for no tint. Defaults to light_blue_information_icon.
 *
 */
@Composable
fun CustomerInfoBox(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = R.drawable.ic_info,
    message: String = stringResource(id = R.string.customer_msi_info_box),
    background: Color = light_blue_information,
    elevation: Dp = elevation_4,
    radius: Dp = radius_4,
    color: Color? = light_blue_information_icon
) {
    // Modifier order matters here: the shadow comes before the clip so it is drawn outside the
    // rounded outline. The clip comes before the background so the colour fills only the rounded
    // shape. The padding comes after the background, so it sits inside the coloured area.
    Column(
        modifier = modifier
            .shadow(elevation = elevation, shape = RoundedCornerShape(radius))
            .clip(RoundedCornerShape(radius))
            .fillMaxWidth()
            .background(background)
            .padding(horizontal = padding_16, vertical = padding_14),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Column aligns children to Start, so centring happens in this row instead. It fills
        // the width and centres the icon with Arrangement.Center.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // FillBounds stretches the drawable to the fixed 24-unit square, so a source that is
            // not square is distorted rather than letterboxed.
            Image(
                painter = painterResource(id = icon),
                contentDescription = stringResource(id = R.string.information_content_description),
                modifier = Modifier.size(size_24),
                contentScale = ContentScale.FillBounds,
                colorFilter = color?.let {
                    // When the color argument is null, the colorFilter is null and the drawable
                    // keeps its own colours. Any non-null colour recolours every opaque pixel of
                    // the icon.
                    ColorFilter.tint(
                        it
                    )
                },
            )
        }
        // The top padding sets the gap between the icon and the message, and the row centres the
        // Text node as a whole.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = padding_8),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // The message may come from the stringResource default, which is resolved during
            // composition in the caller's locale.
            Text(
                text = message,
                style = bentonBookInfoBoxComponentTextStyle
            )
        }
    }
}

/**
 * The preview relies on every default, so it shows the standard icon, message and colours.
 */
@Preview(showBackground = true)
@Composable
fun CustomerInfoBoxPreview() {
    // The theme wrapper supplies the library's theme values during the preview, so the box looks
    // as it does in the app.
    OpenPayCustomersTheme {
        CustomerInfoBox()
    }
}
