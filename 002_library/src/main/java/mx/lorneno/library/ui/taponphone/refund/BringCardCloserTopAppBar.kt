/*
 * Builds the card-reading top app bar for the refund flow and lets the current UI state choose its
 * controls. Only in the BringCardCloser state does the bar drop its navigation icon and show a
 * single close action. Every other state keeps the navigation icon and has no actions.
 */
package mx.lorneno.library.ui.taponphone.refund

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.CustomerCustomTopAppBar
import mx.lorneno.library.ui.component.CustomerTopAppBarActions

private class BringCardCloserTopAppBar(
    private val uiState: TapOnPhoneCreateRefundChargeViewModel.RefundChargeUiState,
    private val cancelProcess: () -> Unit
) {

    @Composable
    fun RenderTopAppBar(){
        CustomerCustomTopAppBar(
            title = stringResource(R.string.tap_on_phone_card_reading),
            removeNavigationIcon = uiState == TapOnPhoneCreateRefundChargeViewModel.RefundChargeUiState.BringCardCloser,
            actions = if(uiState == TapOnPhoneCreateRefundChargeViewModel.RefundChargeUiState.BringCardCloser){
                // The close button only calls the cancelProcess lambda given to the constructor,
                // so the caller decides what cancelling does.
                listOf(
                    CustomerTopAppBarActions(
                        icon = ImageVector.vectorResource(id = R.drawable.ic_close),
                        contentDescription = stringResource(id = R.string.close_content_description),
                        onClick = { cancelProcess() },
                    )
                )
            } else emptyList(),
        )
    }
}
