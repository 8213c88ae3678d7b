/*
 * Emits a refund result into the tap-on-phone controller's mutable state and suspends until emit
 * returns.
 */
package mx.lorneno.library.ui.taponphone.refund

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.taponphone.OpenPayTapOnPhoneRefundChargeState

internal suspend fun publishRefundChargeResult(result: OpenPayResult<OpenPayTapOnPhoneRefundChargeState<OpenPayTransaction>>){
    (OpenPaySdk.tapOnPhoneController).mutableTapOnPhoneRefundChargeResultState.emit(result)
}
