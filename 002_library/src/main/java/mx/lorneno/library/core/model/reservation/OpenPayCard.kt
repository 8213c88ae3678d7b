/*
 * Immutable card record in which every value is text except the two booleans for charges and
 * payouts.
 */
package mx.lorneno.library.core.model.reservation

/**
 * Expiration year and month are kept as strings, and nothing here checks their format or range.
 */
data class OpenPayCard(
    val type: String,
    val brand: String,
    val cardNumber: String,
    val holderName: String,
    val expirationYear: String,
    val expirationMonth: String,
    val bankName: String,
    val bankCode: String,
    val allowsCharges: Boolean,
    val allowsPayouts: Boolean,
)
