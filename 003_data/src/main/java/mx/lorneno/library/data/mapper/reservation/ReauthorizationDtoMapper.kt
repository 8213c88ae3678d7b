/*
 * Builds the reauthorization request DTO from the domain model by copying order id, folios and
 * amount unchanged, the same four fields the check-out request carries.
 */
package mx.lorneno.library.data.mapper.reservation

import mx.lorneno.library.data.datasource.remote.model.request.reservation.ReauthorizationRequestDto
import mx.lorneno.library.domain.model.reservation.Reauthorization

/**
 * Map [Reauthorization] to [ReauthorizationRequestDto]
 */
fun Reauthorization.toReauthorizationRequestDto(): ReauthorizationRequestDto {
    return ReauthorizationRequestDto(
        orderId = orderId,
        internalFolio = internalFolio,
        roomFolio = roomFolio,
        amount = amount
    )
}
