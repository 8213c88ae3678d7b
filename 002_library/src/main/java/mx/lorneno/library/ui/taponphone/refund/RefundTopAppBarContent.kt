/*
 * Draws the refund screen's top bar: a localized title plus a close icon at the end whose tap
 * calls the cancelProcess callback supplied by the owner.
 */
package mx.lorneno.library.ui.taponphone.refund

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.TargetCustomTopAppBar
import mx.lorneno.library.ui.component.TargetTopAppBarActions

internal class RefundTopAppBarContent(
    private val cancelProcess: () -> Unit
) {

    /**
     * The operator invoke lets callers render the bar as RefundTopAppBarContent(cancel)() inside
     * their own composable.
     */
    @Composable
    operator fun invoke() {
        renderTopBar()
    }

    @Composable
    private fun renderTopBar() {
        TargetCustomTopAppBar(
            titleText = stringResource(R.string.tap_on_phone_refund_title),
            actions = TargetTopAppBarActions(
                imageVector = ImageVector.vectorResource(R.drawable.ic_close_black),
                contentDescription = stringResource(R.string.tap_on_phone_close_action_content_description),
                onClickAction = { cancelProcess() }
            )
        )
    }
}
