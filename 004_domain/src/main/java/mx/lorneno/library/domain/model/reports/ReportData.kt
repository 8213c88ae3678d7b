package mx.lorneno.library.domain.model.reports

/**
 * A day's totals, each amount with its Size count, and the completed and preauthorized
 * transactions.
 */
data class ReportData(
    val totalCredit: Double,
    val totalCreditSize: Int,
    val totalDebit: Double,
    val totalDebitSize: Int,
    val totalGeneral: Double,
    val totalGeneralSize: Int,
    val totalPre: Double,
    val totalPreSize: Int,
    val totalPreComplete: Double,
    val totalPreCompleteSize: Int,
    val totalRefund: Double,
    val totalRefundSize: Int,
    val totalSale: Double,
    val totalSaleSize: Int,
    val currency: String,
    val transactionCompletedList: List<ReportTransaction>,
    val transactionPreauthorizedList: List<ReportTransaction>,
    val totalAmex: Double,
    val totalAmexSize: Int,
    val totalTip: Double,
    val totalTipSize: Int,
    val totalDiners: Double,
    val totalDinersSize: Int,
    val totalMastercard: Double,
    val totalMastercardSize: Int,
    val totalVisa: Double,
    val totalVisaSize: Int,
    val totalQrSize: Int,
    val totalQr: Double,
    val totalCarnet: Double,
    val totalCarnetSize: Int,
)
