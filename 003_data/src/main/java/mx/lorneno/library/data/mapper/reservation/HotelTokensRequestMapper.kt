/*
 * Builds the hotel tokens request DTO from its domain counterpart with a straight field copy, so
 * the dates and transaction subtype keep whatever format the domain model holds.
 */
package mx.lorneno.library.data.mapper.reservation

import mx.lorneno.library.data.datasource.remote.model.request.reservation.HotelTokensRequestDto
import mx.lorneno.library.domain.model.reservation.HotelTokensRequest

/**
 * Map [HotelTokensRequest] to [HotelTokensRequestDto]
 */
fun HotelTokensRequest.toHotelTokensRequestDto(): HotelTokensRequestDto {
    return HotelTokensRequestDto(
        transactionSubtype = transactionSubtype,
        roomFolio = roomFolio,
        checkInDate = checkInDate,
        checkOutDate = checkOutDate,
        internalFolio = internalFolio
    )
}
