/*
 * Connects the refund activity to the Customer refund screen. Content collects the view model's UI
 * state, so the screen recomposes on each new value. It reads the transaction from the activity's
 * intent to get the amount. Dismiss and cancel both call the view model's cancelProcess, and a
 * finished result goes to the activity's updateRefundChargeStatus.
 */
package mx.lorneno.library.ui.taponphone.refund

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.taponphone.OpenPayTapOnPhoneRefundChargeState

private class CustomerRefundChargeContent(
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
    fun Content(){
        val uiState = activity.viewModel.uiState.collectAsState()
        // If the TRANSACTION_DATA extra is absent, the transaction is null and the screen gets a
        // null amount.
        val transaction = activity.intent.getParcelableExtra<OpenPayTransaction>("TRANSACTION_DATA")

        CustomerTapOnPhoneCreateRefundChargeScreen(
            uiState = uiState.value,
            amount = transaction?.amount,
            onBackPressedAction = { cancelRefundCharge(activity) },
            cancelProcess = { cancelRefundChargeOnDismiss(activity) },
            onCompleteRefundChargeStatus = { forwardRefundChargeResult(activity, it) },
        )
    }

}
