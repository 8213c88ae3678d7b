/*
 * Publishes a charge result by emitting it on the smart controller's mutable result state, and
 * suspends for as long as emit does.
 */
package mx.lorneno.library.ui.smart.charge

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayResult

suspend fun emitSmartChargeResult(result: OpenPayResult<OpenPayChargeState<OpenPayCharge>>) {
    OpenPaySdk.smartController.mutableSmartChargeResultState.emit(result)
}
