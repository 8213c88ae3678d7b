package mx.lorneno.library.domain.model.shift

/**
 * One day's totals: each Size count goes with the amount of the same kind.
 */
data class ShiftDayResponseData(
    val totalSaleSize: Int,
    val totalSale: Double,
    val totalSalesAnnulmentSize: Int,
    val totalSalesAnnulment: Double,
    val totalRefundSize: Int,
    val totalRefund: Double,
    val totalPreauthorizedSize: Int,
    val totalPreauthorized: Double,
    val totalAnnulmentPreSize: Int,
    val totalAnnulmentPre: Double,
    val totalPreSizeConfirmed: Int,
    val totalPreConfirmed: Double,
    val totalCreditSize: Int,
    val totalCredit: Double,
    val totalDebitSize: Int,
    val totalDebit: Double,
    val totalQrSize: Int,
    val totalQr: Double,
    val totalGeneralSalesAndAnnulment: Int,
)
