/*
 * Builds the check-out request DTO from a domain transaction by copying each field under the same
 * name, with no conversion or checks.
 */
package mx.lorneno.library.data.mapper.reservation

import mx.lorneno.library.data.datasource.remote.model.request.reservation.CheckOutRequestDto
import mx.lorneno.library.domain.model.reservation.CheckOutTransaction

/**
 * Map [CheckOutTransaction] to [CheckOutRequestDto]
 */
fun CheckOutTransaction.toCheckOutRequestDto(): CheckOutRequestDto {
    return CheckOutRequestDto(
        orderId = orderId,
        internalFolio = internalFolio,
        roomFolio = roomFolio,
        amount = amount
    )
}
