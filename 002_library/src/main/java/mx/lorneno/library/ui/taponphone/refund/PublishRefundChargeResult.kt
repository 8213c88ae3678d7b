/*
 * Emits a refund result into the tap-on-phone controller's mutable state and suspends until emit
 * returns.
 */
package mx.lorneno.library.ui.taponphone.refund

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.OpenPayResult

internal suspend fun publishRefundChargeResult(result: OpenPayResult){
    (OpenPaySdk.tapOnPhoneController).mutableTapOnPhoneRefundChargeResultState.emit(result)
}
