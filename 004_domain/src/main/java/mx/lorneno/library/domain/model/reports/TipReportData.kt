package mx.lorneno.library.domain.model.reports

/**
 * Tip totals of a day and the completed and preauthorized transactions that carried a tip.
 */
data class TipReportData(
    val totalAmountTipPurchase: Double,
    val totalAmountTipPreauthorization: Double,
    val totalAmountTip: Double,
    val totalAmountTipSize: Int,
    val amountTipTransactionCompletedList: List<TipReportTransaction>,
    val amountTipTransactionPreauthorizationList: List<TipReportTransaction>,
)
