/*
 * Switches to the view model's IO dispatcher and runs TapOnPhoneRefundChargeLambda there with the
 * same transaction and context, so the gateway check and the refund run off the caller's thread.
 */
package mx.lorneno.library.ui.taponphone.refund

import android.content.Context
import kotlinx.coroutines.withContext
import mx.lorneno.library.core.model.OpenPayTransaction

internal class RefundChargeDispatchLambda(
    private val viewModel: TapOnPhoneCreateRefundChargeViewModel,
    private val transaction: OpenPayTransaction?,
    private val context: Context
) {
    suspend fun invoke() { withContext(viewModel.dispatcher) { TapOnPhoneRefundChargeLambda(transaction, viewModel, context).invoke() } }
}
