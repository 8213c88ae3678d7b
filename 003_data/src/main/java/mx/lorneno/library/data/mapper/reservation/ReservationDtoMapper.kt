package mx.lorneno.library.data.mapper.reservation

import mx.lorneno.library.data.datasource.remote.model.response.reservations.ReservationDto
import mx.lorneno.library.domain.model.reservation.Reservation

/**
 * Maps the data model [ReservationDto]
 * to the domain model
 */
fun ReservationDto.mapToLocalModel(): Reservation {
    // A null card last four, card brand or payment method becomes an empty string. Every other
    // field, including transactionSubtype, keeps its value as received.
    return Reservation(
        id = id,
        transactionId = transactionId,
        amount = amount,
        date = date,
        roomFolio = roomFolio,
        cardLast4 = cardLast4 ?: "",
        cardBrand = cardBrand ?: "",
        paymentMethod = paymentMethod ?: "",
        transactionSubtype = transactionSubtype,
        orderId = orderId
    )
}

/**
 * Maps a list of [ReservationDto] data model
 * to a list of the domain model
 */
fun List<ReservationDto>.mapToLocalReservationsList() = map { it.mapToLocalModel() }
