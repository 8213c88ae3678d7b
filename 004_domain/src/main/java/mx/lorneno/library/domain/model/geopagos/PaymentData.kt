/*
 * Holds the PaymentAttributes that PaymentConfirmation reads through its data field.
 */
package mx.lorneno.library.domain.model.geopagos

data class PaymentData(
    val attributes: PaymentAttributes
)
