/*
 * Renders the customer refund screen fixed in the MoveCardAway state with the value 123.55. Its
 * back, retry and result handlers do nothing, so the layout can be shown without a view model or a
 * real refund.
 */
package mx.lorneno.library.ui.taponphone.refund

import androidx.compose.runtime.Composable

import mx.lorneno.library.core.model.OpenPayResult

import mx.lorneno.library.ui.taponphone.refund.TapOnPhoneCreateRefundChargeViewModel.RefundChargeUiState

/** Customer refund screen shown in the move-card-away state **/
object CustomerMoveCardAwayScreen {

    @Composable
    fun Content() {
        CustomerTapOnPhoneCreateRefundChargeScreen(
            RefundChargeUiState.MoveCardAway,
            123.55,
            ::onBackClick,
            ::onRetryClick,
            ::onResultReceived,
        )
    }

    private fun onBackClick() {
    }

    private fun onRetryClick() {
    }

    private fun onResultReceived(result: OpenPayResult<*>) {
    }
}
