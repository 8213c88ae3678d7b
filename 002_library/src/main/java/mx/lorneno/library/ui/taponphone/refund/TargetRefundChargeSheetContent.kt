/*
 * Supplies the refund screen body for a bottom sheet. It is declared as an extension on BoxScope,
 * so it can only be called inside a Box-based container. Its wiring matches the Customer content:
 * collected UI state drives recomposition and the amount comes from the intent's transaction.
 * Dismiss and cancel both reach the view model's cancelProcess, and a finished result goes to
 * updateRefundChargeStatus.
 */
package mx.lorneno.library.ui.taponphone.refund

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.taponphone.OpenPayTapOnPhoneRefundChargeState

internal class TargetRefundChargeSheetContent (
    private val activity: TapOnPhoneCreateRefundChargeActivity
) {

    companion object {
        private fun cancelRefundCharge(activity: TapOnPhoneCreateRefundChargeActivity){
            activity.viewModel.cancelProcess()
        }
        private fun cancelRefundChargeOnDismiss(activity: TapOnPhoneCreateRefundChargeActivity){
            activity.viewModel.cancelProcess()
        }
        private fun forwardRefundChargeResult(
            activity: TapOnPhoneCreateRefundChargeActivity,
            result: OpenPayResult<OpenPayTapOnPhoneRefundChargeState<OpenPayTransaction>>
        ) {
            activity.updateRefundChargeStatus(result)
        }
    }

    @Composable
    fun BoxScope.SheetContent() {
        val uiState = activity.viewModel.uiState.collectAsState()
        // A missing TRANSACTION_DATA extra gives a null amount rather than an error.
        val transaction = activity.intent.getParcelableExtra<OpenPayTransaction>("TRANSACTION_DATA")
        TargetTapOnPhoneCreateRefundChargeScreen(
            uiState = uiState.value,
            cardDistance = transaction?.amount,
            onBackPressedAction = { cancelRefundCharge(activity) },
            cancelProcess = { cancelRefundChargeOnDismiss(activity) },
            onCompleteRefundChargeStatus = { forwardRefundChargeResult(activity, it) },
        )
    }

}
