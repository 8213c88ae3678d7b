/*
 * Defines the steps a charge flow can be in; MSI carries a list of plan numbers and an amount
 * string, and Signature carries a charge.
 */
package mx.lorneno.library.ui.smart.charge

import mx.lorneno.library.core.model.OpenPayCharge

sealed class FlowType {
    data object NormalCharge : FlowType()
    data object BBVAPoints : FlowType()
    data class MSI(val plans: ArrayList<Int>, val amount: String) : FlowType()
    data class Signature(val openPayCharge: OpenPayCharge) : FlowType()
    data object Processing : FlowType()
    data object RemoveCard : FlowType()
}
