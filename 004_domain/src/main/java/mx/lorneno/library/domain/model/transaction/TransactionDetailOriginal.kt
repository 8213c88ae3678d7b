package mx.lorneno.library.domain.model.transaction

/**
 * The original transaction that a detailed transaction refers to.
 */
data class TransactionDetailOriginal(
    val id: String,
    val authorization: String,
    val amount: Double,
    val currency: String,
    val status: String,
    val conciliated: Boolean,
    val operationDate: String,
    val orderId: String
)
