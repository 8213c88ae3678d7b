/*
 * Holds one card record that Gson decodes from JSON; each property is bound to its snake_case key
 * through @SerializedName, so renaming a Kotlin property leaves the JSON mapping unchanged.
 */
package mx.lorneno.library.data.datasource.remote.model.response.eglobal

import com.google.gson.annotations.SerializedName

/**
 * Only the properties typed with ? are declared to accept null, such as a missing expiration date
 * or bank name; the Boolean flags and the remaining Strings are declared non-null.
 */
data class CardResponseDto(
    @SerializedName("address") val address: String?,
    @SerializedName("allows_charges") val allowsCharges: Boolean,
    @SerializedName("allows_payouts") val allowsPayouts: Boolean,
    @SerializedName("bank_code") val bankCode: String,
    @SerializedName("bank_name") val bankName: String?,
    @SerializedName("brand") val brand: String,
    @SerializedName("card_number") val cardNumber: String,
    @SerializedName("expiration_month") val expirationMonth: String?,
    @SerializedName("expiration_year") val expirationYear: String?,
    @SerializedName("holder_name") val holderName: String,
    @SerializedName("points_card") val pointsCard: Boolean,
    @SerializedName("points_type") val pointsType: String?,
    @SerializedName("type") val type: String,
    @SerializedName("dcc") val dcc: String?
)
