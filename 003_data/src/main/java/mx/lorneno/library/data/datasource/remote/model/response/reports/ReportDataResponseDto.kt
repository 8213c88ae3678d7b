/*
 * Holds one report payload as Gson deserializes it, mapping each snake_case JSON key through its
 * SerializedName annotation onto a camelCase Kotlin property. Nearly every monetary total, stored
 * as a Double, is paired with an Int field whose key ends in size, holding a count for that same
 * category. Besides the totals, the payload carries two lists of ReportTransactionResponseDto, one
 * read from the completed key and one from the preauthorized key. The class only carries data; it
 * has no methods or shared state.
 */
package mx.lorneno.library.data.datasource.remote.model.response.reports

import com.google.gson.annotations.SerializedName

/**
 * Only currency, totalQrSize and totalQr are declared nullable, so code that reads those three
 * must handle null. The other totals and counts are non-null Kotlin primitives.
 */
data class ReportDataResponseDto(
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("total_amex")
    val totalAmex: Double,
    @SerializedName("total_amexsize")
    val totalAmexSize: Int,
    @SerializedName("total_amount_tip_tr_com")
    val totalAmountTipTrCom: Double,
    @SerializedName("total_amount_tip_tr_com_size")
    val totalAmountTipTrComSize: Int,
    @SerializedName("total_credit")
    val totalCredit: Double,
    @SerializedName("total_credit_size")
    val totalCreditSize: Int,
    @SerializedName("total_debit")
    val totalDebit: Double,
    @SerializedName("total_debit_size")
    val totalDebitSize: Int,
    @SerializedName("total_diners")
    val totalDiners: Double,
    @SerializedName("total_dinerssize")
    val totalDinersSize: Int,
    @SerializedName("total_general")
    val totalGeneral: Double,
    @SerializedName("total_general_size")
    val totalGeneralSize: Int,
    @SerializedName("total_master_card")
    val totalMasterCard: Double,
    @SerializedName("total_master_card_size")
    val totalMasterCardSize: Int,
    @SerializedName("total_pre")
    val totalPre: Double,
    @SerializedName("total_pre_complet")
    val totalPreComplete: Double,
    @SerializedName("total_pre_complet_size")
    val totalPreCompleteSize: Int,
    @SerializedName("total_pre_size")
    val totalPreSize: Int,
    @SerializedName("total_refund")
    val totalRefund: Double,
    @SerializedName("total_refund_size")
    val totalRefundSize: Int,
    @SerializedName("total_sale")
    val totalSale: Double,
    @SerializedName("total_sale_size")
    val totalSaleSize: Int,
    @SerializedName("total_visa")
    val totalVisa: Double,
    @SerializedName("total_visasize")
    val totalVisaSize: Int,
    @SerializedName("transaction_completed_response_dto")
    val transactionCompletedResponseDto: List<ReportTransactionResponseDto>,
    @SerializedName("transaction_preauthorized_response_dto")
    val transactionPreauthorizedResponseDto: List<ReportTransactionResponseDto>,
    @SerializedName("total_qr_size")
    val totalQrSize: Int?,
    @SerializedName("total_qr")
    val totalQr: Double?,
    @SerializedName("total_carnet")
    val totalCarnet:  Double,
    @SerializedName("total_carnetsize")
    val totalCarnetSize: Int,
)
