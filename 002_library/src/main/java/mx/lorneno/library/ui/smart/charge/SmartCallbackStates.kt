/*
 * Defines the states sent to a SmartCallback: a user notification, or a charge-specific request to
 * pay with points.
 */
package mx.lorneno.library.ui.smart.charge

import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.taponphone.NotifyUserItem

sealed class SmartCallbackStates {

    data class NotifyUser(val item: NotifyUserItem): SmartCallbackStates()

    sealed class SmartChargeCallbackStates : SmartCallbackStates() {

        data class PayWithPoints(val createCharge: CreateCharge) : SmartChargeCallbackStates()
    }
}
