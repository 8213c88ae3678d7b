package mx.lorneno.library.data.datasource.remote.model.response.reports

import com.google.gson.annotations.SerializedName

/**
 * The transaction DTO.
 *
 * @param idMerchant the id merchant
 * @param id the id
 * @param reference the reference
 * @param numberCard the card number
 * @param brandCard the brand card
 * @param transactionType the transaction type
 * @param amount the amount
 * @param typeCard the type card
 * @param status the status
 * @param amountTip the amount tip
 */
data class TipReportTransactionResponseDto(
    @SerializedName("id_merchant")
    val idMerchant: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("reference")
    val reference: String,
    @SerializedName("number_card")
    val numberCard: String,
    @SerializedName("brand_card")
    val brandCard: String,
    @SerializedName("transaction_type")
    val transactionType: String,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("type_card")
    val typeCard: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("amount_tip")
    val amountTip: Double
)
