package mx.lorneno.library.domain.model.reports

/**
 * One transaction with a tip; status and card type are kept as the server's strings.
 */
data class TipReportTransaction(
    val idMerchant: Int,
    val id: String,
    val reference: String,
    val numberCard: String,
    val brandCard: String,
    val transactionType: String,
    val amount: Double,
    val typeCard: String,
    val status: String,
    val amountTip: Double,
)
