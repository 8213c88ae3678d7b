/*
 * Pairs a payments string with a PaymentType; data-class equality compares both fields.
 */
package mx.lorneno.library.domain.model.eglobal

data class PaymentPlanLink(
    val payments: String,
    val paymentsType: PaymentType
)
