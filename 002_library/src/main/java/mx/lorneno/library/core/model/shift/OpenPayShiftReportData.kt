/*
 * Holds one shift's report totals as an immutable Parcelable value, so it can travel between
 * Android components in an Intent or Bundle; it contains no logic.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayShiftReportData(
    val totalSaleSize: Int,
    val totalSale: Double,
    val totalRefundSize: Int,
    val totalRefund: Double,
    val totalGeneralSize: Int,
    val totalGeneral: Double,
    val totalCreditSize: Int,
    val totalCredit: Double,
    val totalDebitSize: Int,
    val totalDebit: Double,
    val totalPreSize: Int,
    val totalPre: Double,
    val totalPreCompleteSize: Int,
    val totalPreComplete: Double,
    val totalAmountTipSize: Int,
    val totalAmountTip: Double,
    val totalQrSize: Int,
    val totalQr: Double,
    val totalAnnulmentQrSize: Int,
    val totalAnnulmentQr: Double,
    val totalMasterCardSize: Int,
    val totalMasterCard: Double,
    val totalVisaSize: Int,
    val totalVisa: Double,
    val totalDinnersSize: Int,
    val totalDinners: Double,
    val totalAmexSize: Int,
    val totalAmex: Double,
    val totalCarnetSize: Int,
    val totalCarnet: Double,
    val currency: String,
    val shiftNumber: Int,
    val startDate: String,
    val type: String,
    val endDate: String,
    val durationTime: String,
    val transactionShiftResponse: Map<String, List<OpenPayTransactionShiftData>>,
    val transactionShiftPreAutResponseMap: Map<String, List<OpenPayTransactionShiftData>>
) : Parcelable
