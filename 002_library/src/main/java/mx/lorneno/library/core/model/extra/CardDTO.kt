package mx.lorneno.library.core.model.extra

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * DTO for Card objects.
 *
 * @param address Information of the card owner billing address.
 * @param allowsCharges Indicates if the card allows charge operations.
 * @param allowsPayouts Indicates if the card allows payouts operations.
 * @param bankCode Card code of the bank which issued it.
 * @param bankName Card bank name.
 * @param brand Brand of the card.
 * @param cardNumber Card number.
 * @param expirationMonth Expiration month of the card.
 * @param expirationYear Expiration year of the card.
 * @param holderName Name of the card owner.
 * @param pointsCard Indicates if the card is a points card.
 * @param pointsType Type of points of the card.
 * @param type Card type.
 */
@Parcelize
data class CardDTO(
    val address: String?,
    val allowsCharges: Boolean,
    val allowsPayouts: Boolean,
    val bankCode: String,
    val bankName: String,
    val brand: String,
    val cardNumber: String,
    val expirationMonth: String,
    val expirationYear: String,
    val holderName: String,
    val pointsCard: Boolean,
    val pointsType: String,
    val type: String
) : Parcelable
