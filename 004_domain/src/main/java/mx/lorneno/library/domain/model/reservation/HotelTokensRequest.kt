package mx.lorneno.library.domain.model.reservation

/**
 * Hotel data sent with a hotel charge (check-in or reauthorization).
 */
data class HotelTokensRequest(
    val transactionSubtype: String,
    val roomFolio: String,
    val checkInDate: String,
    val checkOutDate: String,
    val internalFolio: String,
)
