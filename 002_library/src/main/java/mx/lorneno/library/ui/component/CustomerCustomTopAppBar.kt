/*
 * Builds a reusable top app bar on Material 3's CenterAlignedTopAppBar, fills its title,
 * navigation and action slots from the parameters and adds a colored shadow. Previews exercise
 * several parameter combinations. The title slot passes the painter, centering flag, text and
 * style to LabelOrPainterContent. The navigation slot always gets the back-arrow vector with the
 * caller's onClick and tint, and the action list is drawn with the same tint. Only the container
 * color is overridden, so the other bar colors keep the Material defaults.
 */
package mx.lorneno.library.ui.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import mx.lorneno.library.R
import mx.lorneno.library.ui.theme.bentonMediumHeaderTextStyle
import mx.lorneno.library.ui.theme.core_dark_blue
import mx.lorneno.library.ui.theme.custom_top_app_bar_shadow_elevation
import mx.lorneno.library.ui.theme.openpay_black

/**
 * Every parameter except titleText has a default, so a caller may pass only a title. One tint
 * colors both the back arrow and the actions. onClick is forwarded exactly as given, including
 * null.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomerCustomTopAppBar(
    modifier: Modifier = Modifier,
    titleText: String,
    painter: Painter? = null,
    centered: Boolean = false,
    actions: List<CustomerTopAppBarActions> = listOf(),
    tint: Color = core_dark_blue,
    containerColor: Color = Color.White,
    shadowElevation: Dp = custom_top_app_bar_shadow_elevation,
    style: TextStyle? = bentonMediumHeaderTextStyle,
    onClick: (() -> Unit)? = null
) {
    // The arrow is loaded on every composition and goes to the navigation slot whatever the other
    // arguments are.
    val backArrow = ImageVector.vectorResource(R.drawable.ic_back_arrow)
    // The shadow is appended to the end of the caller's modifier chain, with both ambient and spot
    // colors set to openpay_black.
    CenterAlignedTopAppBar(
        title = {
            LabelOrPainterContent(painter, centered, titleText, style ?: LocalTextStyle.current).Content()
        },
        modifier = modifier.shadow(
            elevation = shadowElevation,
            ambientColor = openpay_black,
            spotColor = openpay_black,
        ),
        navigationIcon = {
            // The back button is only shown when a click handler is provided.
            if (onClick != null) {
                IconButton(onClick = onClick) {
                    Icon(backArrow, stringResource(R.string.back_content_description), tint = tint)
                }
            }
        },
        actions = {
            with(TopAppBarActionsContent(actions, tint)) { Content() }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = containerColor
        )
    )
}

/**
 * Default preview
 */
@Preview(showBackground = true)
@Composable
fun CustomerTopAppBarPreview() {
    // Shows a title, one close action and a no-op back handler.
    CustomerCustomTopAppBar(
        titleText = stringResource(R.string.tap_on_phone_card_reading),
        actions = listOf(
            CustomerTopAppBarActions(
                imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                contentDescription = "Close"
            )
        ),
        onClick = {}
    )
}

/**
 * Preview without actions
 */
@Preview(showBackground = true)
@Composable
fun CustomerTopAppBarPreviewWithoutActions() {
    CustomerCustomTopAppBar(
        titleText = stringResource(R.string.tap_on_phone_card_reading),
        actions = listOf()
    )
}

/**
 * Preview without back arrow and centered title
 */
@Preview(showBackground = true)
@Composable
fun CustomerTopAppBarPreviewWithoutBack() {
    // Sets centered to true and leaves onClick at its null default.
    CustomerCustomTopAppBar(
        titleText = stringResource(R.string.tap_on_phone_card_reading),
        centered = true,
        actions = listOf(
            CustomerTopAppBarActions(
                imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                contentDescription = "Close"
            )
        )
    )
}

/**
 * Preview with image
 */
@Preview(showBackground = true)
@Composable
fun CustomerTopAppBarWithImagePreview() {
    // Supplies a logo painter together with the title text and two actions, one from the library's
    // drawables and one from the Material icon set.
    CustomerCustomTopAppBar(
        titleText = stringResource(R.string.tap_on_phone_card_reading),
        painter = painterResource(R.drawable.openpay_logotype),
        actions = listOf(
            CustomerTopAppBarActions(
                imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                contentDescription = "Info"
            ),
            CustomerTopAppBarActions(
                imageVector = Icons.Default.Settings,
                contentDescription = "Settings"
            ),
        ),
        onClick = {}
    )
}
