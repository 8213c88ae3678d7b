/*
 * Pairs a number of payments with whether they carry interest.
 */
package mx.lorneno.library.domain.model.eglobal

data class PaymentPlan(
    val payments: Int,
    val paymentsType: PaymentType
)
