package mx.lorneno.library.domain.model.reservation

/**
 * The card of a reauthorized transaction.
 */
data class ReauthCard(
    val expirationYear: Int,
    val expirationMonth: Int,
    val currency: String,
    val cardNumber: String,
    val brand: String,
    val allowsCharges: Boolean,
)
