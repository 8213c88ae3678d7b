/*
 * Builds the domain hotel-tokens request from the library one, copying subtype, room folio, stay
 * dates and internal folio in constructor order.
 */
package mx.lorneno.library.core.mapper.reservation

import mx.lorneno.library.core.model.reservation.OpenpayHotelTokensRequest
import mx.lorneno.library.domain.model.reservation.HotelTokensRequest

fun OpenpayHotelTokensRequest.toDomainModel(): HotelTokensRequest =
    HotelTokensRequest(transactionSubtype, roomFolio, checkInDate, checkOutDate, internalFolio)
