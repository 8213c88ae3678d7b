/*
 * Gson maps a card object from the reservation response by its snake_case keys into one immutable
 * value.
 */
package mx.lorneno.library.data.datasource.remote.model.response.reservation

import com.google.gson.annotations.SerializedName

/**
 * Expiration year and month stay strings as sent, and the Boolean flags mark whether the card
 * allows charges and payouts.
 */
data class CardResponseDto(
    @SerializedName("type") val type: String,
    @SerializedName("brand") val brand: String,
    @SerializedName("card_number") val cardNumber: String,
    @SerializedName("holder_name") val holderName: String,
    @SerializedName("expiration_year") val expirationYear: String,
    @SerializedName("expiration_month") val expirationMonth: String,
    @SerializedName("allows_charges") val allowsCharges: Boolean,
    @SerializedName("allows_payouts") val allowsPayouts: Boolean,
    @SerializedName("bank_name") val bankName: String,
    @SerializedName("bank_code") val bankCode: String
)
