/*
 * Holds one transaction row from a report reply as Gson reads it, with each snake_case JSON key
 * mapped by its SerializedName to a camelCase property.
 */
package mx.lorneno.library.data.datasource.remote.model.response.reports

import com.google.gson.annotations.SerializedName

data class ReportTransactionResponseDto(
    @SerializedName("amount") val amount: Double,
    @SerializedName("brand_card") val brandCard: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("id") val id: String,
    @SerializedName("id_merchant") val idMerchant: Int,
    @SerializedName("number_card") val numberCard: String,
    @SerializedName("reference") val reference: String?,
    @SerializedName("status") val status: String,
    @SerializedName("transaction_type") val transactionType: String,
    @SerializedName("type_card") val typeCard: String
)
