/*
 * Renders the target refund screen fixed in the BringCardCloser state with the value 1123.55. Its
 * back, retry and result handlers do nothing, so the layout can be shown without a view model or a
 * real refund.
 */
package mx.lorneno.library.ui.taponphone.refund

import androidx.compose.runtime.Composable

import mx.lorneno.library.core.model.OpenPayResult

import mx.lorneno.library.ui.taponphone.refund.TapOnPhoneCreateRefundChargeViewModel.RefundChargeUiState

/** Target refund screen shown in the bring-card-closer state **/
object TargetBringCardCloserScreen {

    @Composable
    fun Content() {
        TargetTapOnPhoneCreateRefundChargeScreen(
            RefundChargeUiState.BringCardCloser,
            1123.55,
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
