package mx.lorneno.library.domain.model.transaction

/**
 * Hotel operations of a transaction; checkout and reauthorization are null when absent.
 */
data class TransactionHotelInfo(
    val checkIn: CheckIn,
    val checkout: CheckIn?,
    val reauthorization: List<CheckIn>?
)
