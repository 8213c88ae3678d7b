/*
 * Carries one reservation's payment record as immutable values: terminal, amount, stay dates, card
 * and hotel entries.
 */
package mx.lorneno.library.core.model.reservation

/**
 * Dates stay strings; arqc, aid and reservationStatus may be null.
 */
data class OpenPayReservationData(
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
    val formatTransaction: String,
    val reservationStatus: OpenPayReservationStatus?,
    val hotelInfo: List<OpenPayHotelInfo>,
    val card: OpenPayCard
)
