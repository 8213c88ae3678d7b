/*
 * Holds one tap-on-phone refund result, typed on OpenPayTransaction rather than a charge, and
 * publishes it to the controller's refund result flow when emit runs.
 */
package mx.lorneno.library.core

import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.taponphone.OpenPayTapOnPhoneRefundChargeState

internal class TapOnPhoneRefundChargeResultEmitter(
    private val result: OpenPayResult<OpenPayTapOnPhoneRefundChargeState<OpenPayTransaction>>
) {

    suspend fun emit() {
        OpenPaySdk.tapOnPhoneController.mutableTapOnPhoneRefundChargeResultState.emit(value = result)
    }
}
