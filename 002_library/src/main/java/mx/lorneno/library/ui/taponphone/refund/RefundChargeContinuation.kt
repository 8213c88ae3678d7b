/*
 * Holds a result and label for a suspended refund, then calls the view model's refundCharge again
 * when invoked.
 */
package mx.lorneno.library.ui.taponphone.refund

class RefundChargeContinuation(private val viewModel: TapOnPhoneCreateRefundChargeViewModel) {
    var savedViewModel: TapOnPhoneCreateRefundChargeViewModel? = null
    var result: Any? = null
    var label: Int = 0

    /**
     * Returns whatever refundCharge returns, passing null for both the context and the
     * transaction.
     */
    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // flags the continuation as resumed before re-entering refundCharge
        label = label or Int.MIN_VALUE
        return viewModel.refundCharge(null, null)
    }
}
