/*
 * Pairs an installment count with a payment plan string for one sale.
 */
package mx.lorneno.library.domain.model.geopagos

data class SaleData(
    val installments: Int,
    val paymentPlan: String
)
