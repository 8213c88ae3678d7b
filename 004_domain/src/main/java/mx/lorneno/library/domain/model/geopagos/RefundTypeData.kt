/*
 * Holds the payment plan text that goes with a refund.
 */
package mx.lorneno.library.domain.model.geopagos

data class RefundTypeData(
    val paymentPlan: String
)
