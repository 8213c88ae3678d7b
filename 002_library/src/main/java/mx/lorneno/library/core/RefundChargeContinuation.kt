/*
 * Resumes a refund by calling the view model's refundCharge with both arguments passed as null.
 */
package mx.lorneno.library.core

import mx.lorneno.library.ui.taponphone.refund.TapOnPhoneCreateRefundChargeViewModel

internal class RefundChargeContinuation(private val model: TapOnPhoneCreateRefundChargeViewModel) {

    suspend fun run() {

        model.refundCharge(null,
            null)
    }
}
