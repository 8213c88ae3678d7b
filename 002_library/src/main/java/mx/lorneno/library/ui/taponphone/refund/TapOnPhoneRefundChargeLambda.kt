/*
 * Starts a refund for the given transaction. For one card-present gateway, it refunds only once
 * the tap-on-phone controller is initialized and has an active merchant; otherwise it publishes a
 * failed completion state.
 */
package mx.lorneno.library.ui.taponphone.refund

import android.content.Context
import kotlinx.coroutines.flow.update
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.mapper.mapToLibraryModel
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.domain.model.Error

internal class TapOnPhoneRefundChargeLambda(
    private val transaction: OpenPayTransaction?,
    private val viewModel: TapOnPhoneCreateRefundChargeViewModel,
    private val context: Context
) {
    suspend fun invoke() {
        // A null transaction does nothing: no refund and no state change.
        transaction?.let {
            // Both sides are uppercased, so the match ignores case. Every other gateway refunds
            // without checking the controller.
            if (!transaction.gatewayCardPresent.uppercase().equals("bancomer".uppercase())) {
                viewModel.refundCharge(context, transaction)
            } else {
                if (OpenPaySdk.tapOnPhoneController.isToPInitialized &&
                    OpenPaySdk.tapOnPhoneController.activeMerchantInfo != null) {
                    viewModel.refundCharge(context, transaction)
                } else {
                    // The failure goes into uiState instead of being thrown, so observers see a
                    // completed refund carrying an uninitialized-SDK error.
                    viewModel.uiStateFlow.update {
                        TapOnPhoneCreateRefundChargeViewModel.RefundChargeUiState
                            .CompleteRefundChargeStatus(
                                OpenPayResult.Failure(Error.UninitializedTapOnPhoneSDK().mapToLibraryModel())
                            )
                    }
                }
            }
        }
    }
}
