/*
 * Holds one tap-on-phone charge result and, when emit runs, publishes it to the charge result flow
 * on OpenPaySdk's tapOnPhoneController.
 */
package mx.lorneno.library.core

import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayResult

internal class TapOnPhoneChargeResultEmitter(
    private val result: OpenPayResult<OpenPayChargeState<OpenPayCharge>>
) {

    suspend fun emit() {
        OpenPaySdk.tapOnPhoneController.mutableTapOnPhoneChargeResultState.emit(value = result)
    }
}
