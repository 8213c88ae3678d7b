/*
 * Holds a card's bank, brand, holder, expiry and points details; readMode, arqc and aid default to
 * null, so constructors may omit them.
 */
package mx.lorneno.library.domain.model

data class Card(
    val address: String?,
    val allowsCharges: Boolean,
    val allowsPayouts: Boolean,
    val bankCode: String,
    val bankName: String?,
    val brand: String,
    val cardNumber: String,
    val expirationMonth: String,
    val expirationYear: String,
    val holderName: String,
    val pointsCard: Boolean,
    val pointsType: String,
    val type: String,
    val readMode: String? = null,
    val arqc: String? = null,
    val aid: String? = null
)
