package mx.lorneno.library.domain.model.common

import mx.lorneno.library.domain.model.CreateCharge

/**
 * Sealed, so a when over these states can be exhaustive without else.
 */
sealed class ChargeCallbackStates {
    sealed class Eglobal : ChargeCallbackStates() {
        data class RequestDigitalSignature(val createCharge: CreateCharge) : Eglobal()
        data class PayWithPoints(val createCharge: CreateCharge) : Eglobal()
    }
}
