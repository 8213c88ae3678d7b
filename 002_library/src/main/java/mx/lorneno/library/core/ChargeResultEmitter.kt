/*
 * Holds one charge result and, when emit runs, pushes it into the shared charge result flow kept
 * on OpenPaySdk.
 */
package mx.lorneno.library.core

import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayResult

internal class ChargeResultEmitter(
    private val result: OpenPayResult<OpenPayChargeState<OpenPayCharge>>
) {

    suspend fun emit() {
        OpenPaySdk.mutableChargeResultState.emit(value = result)
    }
}
