/*
 * Runs a fresh RefundStateLambda on the view model's IO dispatcher and suspends the caller until
 * it finishes.
 */
package mx.lorneno.library.ui.taponphone.refund

import kotlinx.coroutines.withContext

internal class RefundStateDispatchLambda(
    private val viewModel: TapOnPhoneCreateRefundChargeViewModel
) {
    suspend fun invoke() { withContext(viewModel.ioDispatcher) { RefundStateLambda().invoke() } }
}
