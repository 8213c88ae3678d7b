/*
 * Lists the states a charge can report through ChargeCallback, split into two sealed branches by
 * reader family so that a when over them can be exhaustive. Each state bundles the charge or
 * request data with any options it offers.
 */
package mx.lorneno.library.domain.model.common

import mx.lorneno.library.domain.bluetooth.model.geopagos.EmvCard
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.geopagos.GeopagosChargeRequest
import mx.lorneno.library.domain.model.geopagos.Installment

sealed class ChargeCallbackStates {
    sealed class Eglobal : ChargeCallbackStates() {
        data class RequestDigitalSignature(val createCharge: CreateCharge) : Eglobal()
        data class PayWithPoints(val createCharge: CreateCharge) : Eglobal()
        /**
         * Unlike the other Eglobal states, this one also carries a list of plan numbers as Ints.
         */
        data class PayWithPlans(val createCharge: CreateCharge, val plans: List<Int>) : Eglobal()
    }

    /**
     * Choices the Geopagos reader asks the user for during a charge.
     */
    sealed class Geopagos : ChargeCallbackStates() {
        data class SelectEmvCard(val emvCards: List<EmvCard>) : Geopagos()
        data class SelectInstallment(
            val installments: List<Installment>,
            val chargeRequest: GeopagosChargeRequest
        ) : Geopagos()
        data class SelectAccountType(val chargeRequest: GeopagosChargeRequest) : Geopagos()
    }
}
