package mx.lorneno.library.domain.model.shift

/**
 * Summary of a closed shift; the QR, card brand and tip sections may be absent.
 */
data class ShiftClosureResponse(
    val message: String,
    val amountSales: Double,
    val totalSalesAndAnnulations: Int,
    val sales: InformationDataDto,
    val preauthorizedApproved: InformationDataDto,
    val annulments: InformationDataDto,
    val creditCard: InformationDataDto,
    val debitCard: InformationDataDto,
    val totalPreauthorized: InformationDataDto,
    val masterCard: InformationDataDto?,
    val visa: InformationDataDto?,
    val amex: InformationDataDto?,
    val carnet: InformationDataDto?,
    val totalQr: InformationDataDto?,
    val tipTrCom: InformationDataDto?,
)
