/*
 * Builds the signature screen's top app bar with a localized title and a close action. The toolbar
 * height and the navigation button both depend on orientation. A tap on close goes through
 * invokeCancel, which calls the supplied onClose.
 */
package mx.lorneno.library.ui.signature

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.TargetCustomTopAppBar
import mx.lorneno.library.ui.component.TargetTopAppBarActions
import mx.lorneno.library.ui.theme.target_toolbar_height_landscape_signature
import mx.lorneno.library.ui.theme.target_toolbar_height_with_label

/**
 * Renders the top bar for the signature screen.
 * Displays the title and close button.
 */
class SignatureTopBarContent(
    val isLandscape: Boolean,
    val onClose: () -> Unit
) {

    @Composable
    fun renderTopBar() {
        val signatureTitle = stringResource(id = R.string.digital_signature_title)
        // Landscape uses its own signature toolbar height; portrait uses the taller variant sized
        // for a label.
        val toolbarHeight = if (isLandscape) {
            target_toolbar_height_landscape_signature
        } else {
            target_toolbar_height_with_label
        }
        // iconVisible is true only in portrait.
        TargetCustomTopAppBar(
            titleText = signatureTitle,
            height = toolbarHeight,
            actions = TargetTopAppBarActions(
                imageVector = ImageVector.vectorResource(R.drawable.ic_close_black),
                contentDescription = stringResource(R.string.close_content_description),
                onClickAction = { invokeCancel(onClose) }
            ),
            iconVisible = isLandscape.not()
        )
    }

    companion object {
        /**
         * Calls the given callback and does nothing else.
         */
        fun invokeCancel(cancelProcess: () -> Unit) {
            cancelProcess.invoke()
        }
    }
}
