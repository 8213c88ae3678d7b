/*
 * States a running tap-on-phone charge or refund passes to TapOnPhoneCallback.execute: user
 * notices, or requests for points, a plan or a signature.
 */
package mx.lorneno.library.domain.model.taponphone

import mx.lorneno.library.domain.model.CreateCharge

/**
 * Sealed, so a when over these states can be exhaustive without else.
 */
sealed class TapOnPhoneCallbackStates {
    /**
     * Each carries the CreateCharge that TapOnPhoneController's sign, plans and points step
     * methods take.
     */
    sealed class TapOnPhoneChargeCallbackStates : TapOnPhoneCallbackStates() {
        data class PayWithPoints(val createCharge: CreateCharge) : TapOnPhoneChargeCallbackStates()
        data class PayWithPlans(val createCharge: CreateCharge, val plans: List<Int>) : TapOnPhoneChargeCallbackStates()
        data class RequestDigitalSignature(val createCharge: CreateCharge) : TapOnPhoneChargeCallbackStates()
    }

    data class NotifyUser(val item: NotifyUserItem) : TapOnPhoneCallbackStates()
}
