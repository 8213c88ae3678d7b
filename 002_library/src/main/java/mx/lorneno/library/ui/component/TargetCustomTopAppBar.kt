/*
 * Draws a fixed-height, full-width header whose colors follow the system dark or light setting. An
 * outer box stacks two full-size layers. The first centers the title, shown as text or as an
 * image. The second is a row drawn on top that can hold a circular action button with a label at
 * the end edge. The preview functions render each combination of text or image title, with or
 * without actions, in both light and dark mode.
 */
package mx.lorneno.library.ui.component

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.bentonMediumTargetHeaderIconTextStyle
import mx.lorneno.library.ui.theme.bentonMediumTargetHeaderTextStyle
import mx.lorneno.library.ui.theme.padding_12
import mx.lorneno.library.ui.theme.padding_4
import mx.lorneno.library.ui.theme.padding_40
import mx.lorneno.library.ui.theme.size_40
import mx.lorneno.library.ui.theme.target_dark_header_icon_background
import mx.lorneno.library.ui.theme.target_dark_header_icon_color
import mx.lorneno.library.ui.theme.target_dark_screen_bg
import mx.lorneno.library.ui.theme.target_dark_text_color
import mx.lorneno.library.ui.theme.target_light_header_icon_background
import mx.lorneno.library.ui.theme.target_light_header_icon_color
import mx.lorneno.library.ui.theme.target_light_screen_bg
import mx.lorneno.library.ui.theme.target_light_text_color
import mx.lorneno.library.ui.theme.target_toolbar_height_with_label
import mx.lorneno.library.ui.theme.weight_1f

/**
 * Passing a painter replaces the text title, and titleText then serves only as the image's content
 * description. style applies only to the text title. iconVisible changes only the label's opacity,
 * never the button, and it matters only when actions is non-null.
 */
@Composable
fun TargetCustomTopAppBar(
    modifier: Modifier = Modifier,
    titleText: String,
    height: Dp = target_toolbar_height_with_label,
    painter: Painter? = null,
    actions: TargetTopAppBarActions? = null,
    style: TextStyle = bentonMediumTargetHeaderTextStyle,
    iconVisible: Boolean = true
) {
    // Read on every composition, so a system theme change recomposes the bar and swaps all four
    // colors below together.
    val isDarkTheme = isSystemInDarkTheme()

    val iconColor = if (isDarkTheme) {
        target_dark_header_icon_color
    } else {
        target_light_header_icon_color
    }
    val textColor = if (isDarkTheme) {
        target_dark_text_color
    } else {
        target_light_text_color
    }
    val screenBg = if (isDarkTheme) {
        target_dark_screen_bg
    } else {
        target_light_screen_bg
    }
    val iconBackground = if (isDarkTheme) {
        target_dark_header_icon_background
    } else {
        target_light_header_icon_background
    }

    // Box draws its children in order, so the action row lies over the title layer. The title is
    // therefore centered across the whole bar width whether or not an action is present.
    Box(
        modifier
            .fillMaxWidth()
            .background(screenBg)
            .height(height),
        contentAlignment = Alignment.TopStart
    ) {
        // Filling the bar and centering keeps the title in the middle both horizontally and
        // vertically, independent of the action row.
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // A non-null painter wins over the text, so a bar never shows both an image and a text
            // title.
            if (painter == null) {
                // The padding_40 inset on both sides keeps the single-line, ellipsized title from
                // running under the action button at the end. For example, a long title is cut
                // with an ellipsis before it reaches that region.
                Text(
                    text = titleText,
                    modifier = Modifier.padding(
                        horizontal = padding_40
                    ),
                    color = textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = style
                )
            } else {
                // titleText is given as the content description so accessibility services still
                // announce the title when only the image is visible.
                Image(
                    painter = painter,
                    contentDescription = titleText
                )
            }
        }
        // padding_12 insets the action from the bar edge. With the weighted spacer taking all free
        // space, SpaceBetween has no gap left to distribute.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = padding_12,
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The weight of 1f absorbs all remaining width, pushing the action column against the
            // end edge. When actions is null, the row holds only this empty spacer.
            Spacer(Modifier.weight(weight_1f))
            // With no actions, neither the button nor the label is drawn, not even as an invisible
            // placeholder.
            actions?.let {
                // The top padding shifts the button and label block down within the vertically
                // centered row.
                Column(
                    modifier = Modifier.padding(
                        top = padding_12
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The circle background is drawn by this box, sized to match the IconButton,
                    // so the tinted icon sits on a theme-colored disc.
                    Box(
                        modifier = Modifier
                            .size(size_40)
                            .background(color = iconBackground, shape = CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        IconButton(
                            onClick = actions.onClickAction,
                            modifier = Modifier.size(size_40)
                        ) {
                            Icon(
                                imageVector = actions.imageVector,
                                contentDescription = actions.contentDescription,
                                tint = iconColor
                            )
                        }
                    }
                    // The label always comes from the close_text resource, not from
                    // actions.contentDescription. An alpha of 0 hides it but keeps its space, so
                    // toggling iconVisible does not move the button.
                    Text(
                        stringResource(R.string.close_text),
                        modifier = Modifier
                            .padding(top = padding_4)
                            .alpha(if (iconVisible) 1f else 0f),
                        color = iconColor,
                        style = bentonMediumTargetHeaderIconTextStyle
                    )
                }
            }
        }
    }
}

/**
 * Light-mode preview with a text title and a close action.
 */
@Preview(showBackground = true)
@Composable
fun TargetTopAppBarPreview() {
    TargetCustomTopAppBar(
        titleText = stringResource(R.string.tap_on_phone_charge_title),
        actions = TargetTopAppBarActions(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_close_black),
            contentDescription = "Close"
        )
    )
}

/**
 * Light-mode preview with only the centered text title.
 */
@Preview(showBackground = true)
@Composable
fun TargetTopAppBarPreviewWithoutActions() {
    TargetCustomTopAppBar(
        titleText = stringResource(R.string.tap_on_phone_charge_title)
    )
}

/**
 * Light-mode preview with a logo image as the title, so the text is used only as the content
 * description.
 */
@Preview(showBackground = true)
@Composable
fun TargetTopAppBarWithImagePreview() {
    TargetCustomTopAppBar(
        titleText = stringResource(R.string.tap_on_phone_card_reading),
        painter = painterResource(id = R.drawable.openpay_logotype),
        actions = TargetTopAppBarActions(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_close_black),
            contentDescription = "Info"
        )
    )
}

/**
 * The night uiMode makes isSystemInDarkTheme return true, so the dark color set is shown.
 */
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun TargetTopAppBarDarkModelPreview() {
    TargetCustomTopAppBar(
        titleText = stringResource(R.string.tap_on_phone_charge_title),
        actions = TargetTopAppBarActions(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_close_black),
            contentDescription = "Close"
        )
    )
}

/**
 * Dark-mode preview with only the text title.
 */
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun TargetTopAppBarPreviewWithoutActionsDarkModelPreview() {
    TargetCustomTopAppBar(
        titleText = stringResource(R.string.tap_on_phone_charge_title)
    )
}

/**
 * Dark-mode preview with an image title and an action button.
 */
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun TargetTopAppBarWithImageDarkModelPreview() {
    TargetCustomTopAppBar(
        titleText = stringResource(R.string.tap_on_phone_card_reading),
        painter = painterResource(id = R.drawable.openpay_logotype),
        actions = TargetTopAppBarActions(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_close_black),
            contentDescription = "Info"
        )
    )
}
