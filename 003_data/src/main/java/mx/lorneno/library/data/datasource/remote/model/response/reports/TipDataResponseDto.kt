/*
 * Holds tip data from a report reply as Gson reads it: summed tip amounts and a tip count, plus
 * separate tip transaction lists for completed and preauthorized operations.
 */
package mx.lorneno.library.data.datasource.remote.model.response.reports

import com.google.gson.annotations.SerializedName

data class TipDataResponseDto(
    @SerializedName("total_amount_tip_tr_com") val totalAmountTipPurchase: Double,
    @SerializedName("total_amount_tip_tr_pre") val totalAmountTipPreauthorization: Double,
    @SerializedName("total_amount_tip_com") val totalAmountTip: Double,
    @SerializedName("total_size_tip_com") val totalTipSize: Int,
    @SerializedName("transaction_tip_completed_response_dto") val transactionTipCompletedList: List<TipReportTransactionResponseDto>,
    @SerializedName("transaction_tip_preauthorized_response_dto") val transactionTipPreauthorizationList: List<TipReportTransactionResponseDto>,
)
