/*
 * Builds the card-reading top app bar for the refund flow and lets the current UI state choose its
 * controls. The bar has no navigation icon (it is given no back action); only in the
 * BringCardCloser state does it show a single close action, and every other state has no actions.
 */
package mx.lorneno.library.ui.taponphone.refund

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import mx.lorneno.library.R
import mx.lorneno.library.ui.component.CustomerCustomTopAppBar
import mx.lorneno.library.ui.component.CustomerTopAppBarActions

internal class BringCardCloserTopAppBar(
    private val uiState: TapOnPhoneCreateRefundChargeViewModel.RefundChargeUiState,
    private val cancelProcess: () -> Unit
) {

    @Composable
    fun RenderTopAppBar(){
        CustomerCustomTopAppBar(
            titleText = stringResource(R.string.tap_on_phone_card_reading),
            actions = if(uiState == TapOnPhoneCreateRefundChargeViewModel.RefundChargeUiState.BringCardCloser){
                // The close button only calls the cancelProcess lambda given to the constructor,
                // so the caller decides what cancelling does.
                listOf(
                    CustomerTopAppBarActions(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_close),
                        contentDescription = stringResource(id = R.string.close_content_description),
                        onClickAction = { cancelProcess() },
                    )
                )
            } else emptyList(),
        )
    }
}
