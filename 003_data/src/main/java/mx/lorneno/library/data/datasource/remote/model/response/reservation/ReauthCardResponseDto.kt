/*
 * Describes the card returned for a reauthorization, decoded by Gson through the @SerializedName
 * keys.
 */
package mx.lorneno.library.data.datasource.remote.model.response.reservation

import com.google.gson.annotations.SerializedName

/**
 * The expiry comes as separate Int year and month values, and the card number is kept as a String,
 * exactly as received.
 */
data class ReauthCardResponseDto(
    @SerializedName("expiration_year")
    val expirationYear: Int,
    @SerializedName("expiration_month")
    val expirationMonth: Int,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("card_number")
    val cardNumber: String,
    @SerializedName("brand")
    val brand: String,
    @SerializedName("allows_charges")
    val allowsCharges: Boolean
)
