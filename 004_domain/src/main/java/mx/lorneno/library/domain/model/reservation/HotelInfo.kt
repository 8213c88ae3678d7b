package mx.lorneno.library.domain.model.reservation

/**
 * One hotel operation of a reservation; subtype and status are null when the server's value is
 * not recognised.
 */
data class HotelInfo(
    val amount: Double,
    val internalFolio: String,
    val creationDate: String,
    val transactionSubtype: TransactionSubType?,
    val status: TransactionStatus?,
)
