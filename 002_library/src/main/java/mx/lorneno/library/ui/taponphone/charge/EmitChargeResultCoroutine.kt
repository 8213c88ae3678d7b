/*
 * Publishes a tap-on-phone result to the SDK controller's mutable result state; suspends because
 * emit is a suspending call.
 */
package mx.lorneno.library.ui.taponphone.charge

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayResult

internal suspend fun emitChargeResult(
    result: OpenPayResult<OpenPayChargeState<OpenPayCharge>>
) = OpenPaySdk.tapOnPhoneController
    .mutableTapOnPhoneChargeResultState
    .emit(value = result)
