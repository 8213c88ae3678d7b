/*
 * Immutable value describing one reservation payment.
 */
package mx.lorneno.library.core.model.reservation

/**
 * Card, payment and order fields default to empty strings when omitted.
 */
data class OpenPayReservation(
    val id: String,
    val transactionId: String,
    val amount: Double,
    val date: String,
    val roomFolio: String,
    val cardLast4: String = "",
    val cardBrand: String = "",
    val paymentMethod: String = "",
    val transactionSubtype: String = "",
    val orderId: String = ""
)
