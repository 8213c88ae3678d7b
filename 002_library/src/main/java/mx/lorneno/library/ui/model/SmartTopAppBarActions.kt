/*
 * Bundles everything needed to render one clickable top app bar icon: its vector, description,
 * modifier, tint and click callback.
 */
package mx.lorneno.library.ui.model

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import mx.lorneno.library.ui.theme.background_dark_blue

/**
 * Without an onClickAction, the icon does nothing when tapped.
 */
data class SmartTopAppBarActions(
    val imageVector: ImageVector,
    val contentDescription: String,
    val modifier: Modifier = Modifier,
    val iconColor: Color = background_dark_blue,
    val onClickAction: () -> Unit = {}
)
