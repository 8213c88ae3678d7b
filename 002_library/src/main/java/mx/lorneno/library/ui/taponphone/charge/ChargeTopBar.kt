/*
 * Builds the create charge top bar from a state value fixed when the bar is constructed. The title
 * never changes, and only the bring-card-closer state adds both a back button and a close action
 * that calls the cancel callback.
 */
package mx.lorneno.library.ui.taponphone.charge

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.graphics.vector.ImageVector
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.CustomerCustomTopAppBar
import mx.lorneno.library.ui.component.CustomerTopAppBarActions
import mx.lorneno.library.ui.taponphone.charge.TapOnPhoneCreateChargeViewModel.ChargeUiState

/**
 * Custom top app bar for the create charge screen.
 *  - The title is always `tap_on_phone_card_reading`.
 *  - In [ChargeUiState.BringCardCloser] a close (X) action is shown; tapping it cancels
 *    the process.
 */
internal class ChargeTopBar(
    private val state: ChargeUiState,
    private val onCancel: () -> Unit,
) {
    @Composable
    fun Content() {
        // The back button flag and the action list use the same equality test, so the two always
        // appear or disappear together.
        CustomerCustomTopAppBar(
            titleText = stringResource(R.string.tap_on_phone_card_reading),
            onClick = if (state == ChargeUiState.BringCardCloser) onCancel else null,
            actions = if (state == ChargeUiState.BringCardCloser) {
                // The close action passes the tap on to onCancel, and what cancelling does is left
                // to whoever builds the bar.
                listOf(
                    CustomerTopAppBarActions(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                        contentDescription = stringResource(R.string.close_content_description),
                        onClickAction = { onCancel() }
                    )
                )
            } else {
                // In every state other than BringCardCloser the bar shows only the title.
                emptyList()
            }
        )
    }
}
