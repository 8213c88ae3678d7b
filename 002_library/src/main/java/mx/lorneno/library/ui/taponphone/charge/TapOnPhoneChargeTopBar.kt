/*
 * Builds the charge screen's top app bar, with a fixed charge title and one close action whose
 * click runs the onCancel callback passed in at construction.
 */
package mx.lorneno.library.ui.taponphone.charge

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import mx.lorneno.library.R
import mx.lorneno.library.ui.component.TargetCustomTopAppBar
import mx.lorneno.library.ui.component.TargetTopAppBarActions

internal class TapOnPhoneChargeTopBar(private val onCancel: () -> Unit) {

    @Composable
    fun Content() {
        // stringResource reads the current configuration, so both labels follow locale changes
        // when the bar recomposes.
        val closeContentDescription = stringResource(R.string.tap_on_phone_close_action_content_description)
        val onCancelClick: () -> Unit = { onCancel() }

        TargetCustomTopAppBar(
            titleText = stringResource(R.string.tap_on_phone_charge_title_charge),
            actions = TargetTopAppBarActions(
                imageVector = ImageVector.vectorResource(R.drawable.ic_close_black),
                contentDescription = closeContentDescription,
                onClickAction = onCancelClick
            )
        )
    }
}
