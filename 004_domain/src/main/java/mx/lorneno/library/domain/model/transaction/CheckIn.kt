package mx.lorneno.library.domain.model.transaction

/**
 * One hotel stay operation (check-in, checkout or reauthorization) of a transaction.
 */
data class CheckIn(
    val amount: Double,
    val transactionSubtype: String,
    val internalFolio: String,
    val status: String,
    val startDate: String,
    val endDate: String
)
