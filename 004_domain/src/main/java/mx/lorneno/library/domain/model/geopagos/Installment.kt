/*
 * Immutable installment option with identifiers, quantity, rate and amounts, and no check relating
 * total to receivedAmount.
 */
package mx.lorneno.library.domain.model.geopagos

data class Installment(
    val code: Int,
    val financialRate: Double,
    val installment: Int,
    val installmentId: Int,
    val name: String,
    val quantity: Int,
    val receivedAmount: Double,
    val total: Double,
    val type: String,
)
