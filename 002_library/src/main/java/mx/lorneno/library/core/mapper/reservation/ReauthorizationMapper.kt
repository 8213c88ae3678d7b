/*
 * Maps a library reauthorization request to the domain model, passing serial, order id, both
 * folios and amount positionally in constructor order.
 */
package mx.lorneno.library.core.mapper.reservation

import mx.lorneno.library.core.model.reservation.OpenPayReauthorizationRequest
import mx.lorneno.library.domain.model.reservation.Reauthorization

fun OpenPayReauthorizationRequest.toDomainModel(): Reauthorization =
    Reauthorization(serial, orderId, internalFolio, roomFolio, amount)
