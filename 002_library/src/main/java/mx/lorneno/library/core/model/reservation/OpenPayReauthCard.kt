/*
 * Holds card number, brand, currency, expiry month and year, and whether charges are allowed.
 */
package mx.lorneno.library.core.model.reservation

data class OpenPayReauthCard(
    val expirationYear: Int,
    val expirationMonth: Int,
    val currency: String,
    val cardNumber: String,
    val brand: String,
    val allowsCharges: Boolean,
)
