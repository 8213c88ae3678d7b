package mx.lorneno.library.domain.model.reservation

/**
 * The card used for a reservation; expiration year and month are kept as strings.
 */
data class Card(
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
