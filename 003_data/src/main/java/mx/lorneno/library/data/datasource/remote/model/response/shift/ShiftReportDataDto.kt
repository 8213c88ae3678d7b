/*
 * Holds one shift report as received from the remote service, filled by Gson through the
 * SerializedName keys rather than the Kotlin property names. Most totals come in pairs: an Int
 * count ending in Size and a Double amount, grouped first by operation kind and then by card
 * brand. Shift metadata follows as unparsed strings, along with two maps from string keys to lists
 * of transaction entries.
 */
package mx.lorneno.library.data.datasource.remote.model.response.shift

import com.google.gson.annotations.SerializedName

/**
 * Gson matches only the annotated keys, so properties can be renamed freely but each string must
 * match the payload exactly, including spellings such as total_visasize or total_pre_complet. Gson
 * does not enforce Kotlin nullability: an absent key leaves a non-null Int or Double at zero and
 * the non-null map as null, while the Int? and Double? pairs and nullable strings come back as
 * null.
 */
data class ShiftReportDataDto(
    @SerializedName("total_sale_size") val totalSaleSize: Int,
    @SerializedName("total_sale") val totalSale: Double,
    @SerializedName("total_refund_size") val totalRefundSize: Int,
    @SerializedName("total_refund") val totalRefund: Double,
    @SerializedName("total_general_size") val totalGeneralSize: Int,
    @SerializedName("total_general") val totalGeneral: Double,
    @SerializedName("total_credit_size") val totalCreditSize: Int,
    @SerializedName("total_credit") val totalCredit: Double,
    @SerializedName("total_debit_size") val totalDebitSize: Int,
    @SerializedName("total_debit") val totalDebit: Double,
    @SerializedName("total_pre_size") val totalPreSize: Int,
    @SerializedName("total_pre") val totalPre: Double,
    @SerializedName("total_pre_complet_size") val totalPreCompleteSize: Int,
    @SerializedName("total_pre_complet") val totalPreComplete: Double,
    @SerializedName("total_amount_tip_tr_com_size") val totalAmountTipSize: Int?,
    @SerializedName("total_amount_tip_tr_com") val totalAmountTip: Double?,
    @SerializedName("total_qr_size") val totalQrSize: Int,
    @SerializedName("total_qr") val totalQr: Double,
    @SerializedName("total_annulment_qr_size") val totalAnnulmentQrSize: Int?,
    @SerializedName("total_annulment_qr") val totalAnnulmentQr: Double?,

    @SerializedName("total_master_card_size") val totalMasterCardSize: Int,
    @SerializedName("total_master_card") val totalMasterCard: Double,
    @SerializedName("total_visasize") val totalVisaSize: Int,
    @SerializedName("total_visa") val totalVisa: Double,
    @SerializedName("total_dinerssize") val totalDinnersSize: Int,
    @SerializedName("total_diners") val totalDinners: Double,
    @SerializedName("total_amexsize") val totalAmexSize: Int,
    @SerializedName("total_amex") val totalAmex: Double,
    @SerializedName("total_carnetsize") val totalCarnetSize: Int,
    @SerializedName("total_carnet") val totalCarnet: Double,
    @SerializedName("currency") val currency: String?,
    @SerializedName("shift_number") val shiftNumber: Int?,
    @SerializedName("start_date") val startDate: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("end_date") val endDate: String?,
    @SerializedName("duration_time") val durationTime: String?,
    @SerializedName("transaction_shift_response_map_dto")
    val transactionShiftResponseMap: Map<String, List<ShiftResponseMapDto>>,
    @SerializedName("transaction_shift_preaut_response_map_dto")
    val transactionShiftPreAutResponseMap: Map<String, List<ShiftResponseMapDto>>?
)
