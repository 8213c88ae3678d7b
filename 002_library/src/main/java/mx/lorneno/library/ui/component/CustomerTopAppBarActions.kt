/*
 * Bundles a top-bar icon, its description, and an optional click handler.
 */
package mx.lorneno.library.ui.component

import androidx.compose.ui.graphics.vector.ImageVector

data class CustomerTopAppBarActions(
  val imageVector: ImageVector,
  val contentDescription: String,
  val onClickAction: () -> Unit = {},
)
