/*
 * Carries the result of a shift closure as Gson reads it: a message, overall sale totals, and an
 * InformationDataDto count-and-amount pair per category, card type, card brand and tip.
 */
package mx.lorneno.library.data.datasource.remote.model.response.shift

import com.google.gson.annotations.SerializedName

/**
 * The annotated keys, not the property names, must match the JSON, for example
 * preautorized_approved feeds preauthorizedApproved; the two top totals and the QR, brand and tip
 * entries are typed nullable.
 */
data class ShiftClosureResponseDto(
    @SerializedName("message")
    val message: String,
    @SerializedName("amount_sales")
    val amountSales: Double?,
    @SerializedName("total_sales_and_anulations")
    val totalSalesAndAnnulations: Int?,
    @SerializedName("sales")
    val sales: InformationDataDto,
    @SerializedName("preautorized_approved")
    val preauthorizedApproved: InformationDataDto,
    @SerializedName("annulments")
    val annulments: InformationDataDto,
    @SerializedName("credit_card")
    val creditCard: InformationDataDto,
    @SerializedName("debit_card")
    val debitCard: InformationDataDto,
    @SerializedName("total_preautorized")
    val totalPreauthorized: InformationDataDto,
    @SerializedName("total_qr")
    val totalQr: InformationDataDto?,
    @SerializedName("master_card")
    val masterCard: InformationDataDto?,
    @SerializedName("visa")
    val visa: InformationDataDto?,
    @SerializedName("amex")
    val amex: InformationDataDto?,
    @SerializedName("carnet")
    val carnet: InformationDataDto?,
    @SerializedName("tip_tr_com")
    val tipTrCom: InformationDataDto?
)
