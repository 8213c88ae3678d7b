package mx.lorneno.library.domain.model.reservation

/**
 * The reauthorization part of a reauthorized transaction.
 */
data class ReauthorizationInfo(
    val idTransaction: Long,
    val retrievalReferenceNumber: String,
    val transactionSubtype: String,
    val creationDate: String,
    val updateDate: String,
    val internalFolio: String,
    val checkInDate: String,
    val checkOutDate: String,
    val roomFolio: String,
    val isQps: Boolean,
)
