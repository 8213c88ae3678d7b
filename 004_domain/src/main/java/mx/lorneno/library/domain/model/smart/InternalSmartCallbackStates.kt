/*
 * States an InternalSmartCallback receives: a user notice, or a charge step carrying the
 * CreateCharge that points payment applies to.
 */
package mx.lorneno.library.domain.model.smart

import mx.lorneno.library.domain.model.CreateCharge

sealed class InternalSmartCallbackStates {

    data class NotifyUser(val notifyUserItem: InternalSmartNotifyUserItem) : InternalSmartCallbackStates()

    /**
     * Charge-only states sit in this nested sealed class, so a when can handle them apart from
     * NotifyUser.
     */
    sealed class InternalSmartChargeCallbackStates : InternalSmartCallbackStates() {
        data class PayWithPoints(val createCharge: CreateCharge) : InternalSmartChargeCallbackStates()
    }
}
