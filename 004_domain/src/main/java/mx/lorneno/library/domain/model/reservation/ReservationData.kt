package mx.lorneno.library.domain.model.reservation

/**
 * A reservation with its hotel operations and card; transactionSubtype is null when the server's
 * value is not recognised.
 */
data class ReservationData(
    val idTerminal: Int,
    val amount: Double,
    val creationDate: String,
    val roomFolio: String,
    val checkInDate: String,
    val checkOutDate: String,
    val paymentChannels: String,
    val authorization: String,
    val readMode: String,
    val arqc: String?,
    val aid: String?,
    val orderId: String,
    val formattedTransaction: String,
    val transactionSubtype: ReservationStatus?,
    val hotelInfo: List<HotelInfo>,
    val card: Card,
)
