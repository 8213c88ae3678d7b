package mx.lorneno.library.domain.model.shift

/**
 * One card transaction of a shift; status and card type are kept as the server's strings.
 */
data class TransactionShiftData(
    val reference: String,
    val numberCard: String,
    val brandCard: String,
    val transactionType: String,
    val amount: Double,
    val typeCard: String,
    val currency: String,
    val shift: Int,
    val status: String,
    val idTransaction: Int,
)
