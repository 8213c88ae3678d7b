/*
 * Maps reservation list entries from the domain to the library and carries the library's
 * reservation query into the domain, both using named arguments.
 */
package mx.lorneno.library.core.mapper.reservation

import mx.lorneno.library.core.model.reservation.OpenPayGetReservationsRequest
import mx.lorneno.library.core.model.reservation.OpenPayReservation
import mx.lorneno.library.domain.model.reservation.GetReservationsRequest
import mx.lorneno.library.domain.model.reservation.Reservation

/**
 * Named arguments keep fields from being swapped if a constructor's parameter order changes, and
 * transactionSubtype passes through without conversion.
 */
fun Reservation.toLibraryModel(): OpenPayReservation =
    OpenPayReservation(
        id = id,
        transactionId = transactionId,
        amount = amount,
        date = date,
        roomFolio = roomFolio,
        cardLast4 = cardLast4,
        cardBrand = cardBrand,
        paymentMethod = paymentMethod,
        transactionSubtype = transactionSubtype,
        orderId = orderId
    )

/**
 * The terminal serial, date, room folio, limit and offset reach the domain unchanged, with no
 * defaults or bounds applied here.
 */
fun OpenPayGetReservationsRequest.mapToDomainModel(): GetReservationsRequest =
    GetReservationsRequest(
        terminalSerial = terminalSerial,
        date = date,
        roomFolio = roomFolio,
        limit = limit,
        offset = offset
    )
