package mx.lorneno.library.domain.model.reports

/**
 * One transaction of a report; status and card type are null when the server's value is not
 * recognised.
 */
data class ReportTransaction(
    val amount: Double,
    val brandCard: String,
    val id: String,
    val idMerchant: Int,
    val numberCard: String,
    val reference: String,
    val status: ReportTransactionStatus?,
    val transactionType: String,
    val typeCard: ReportTransactionTypeCard?,
    val currency: String,
)
