/*
 * Holds an app bar action's icon, its accessibility text and a tap handler that defaults to doing
 * nothing.
 */
package mx.lorneno.library.ui.component

import androidx.compose.ui.graphics.vector.ImageVector

data class TargetTopAppBarActions(
    val imageVector: ImageVector,
    val contentDescription: String,
    val onClickAction: () -> Unit = {}
)
