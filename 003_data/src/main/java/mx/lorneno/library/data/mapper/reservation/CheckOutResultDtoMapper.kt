/*
 * Converts the check-out response DTO into the domain authorization result by copying every field
 * under the same name, so no value is parsed or checked and each arrives exactly as received.
 */
package mx.lorneno.library.data.mapper.reservation

import mx.lorneno.library.data.datasource.remote.model.response.reservation.CheckOutResponseDto
import mx.lorneno.library.domain.model.reservation.CheckOutAuthorization

/**
 * Map [CheckOutResponseDto] to [CheckOutAuthorization]
 */
fun CheckOutResponseDto.toDomainCheckOutAuthorization(): CheckOutAuthorization {
    return CheckOutAuthorization(
        authorization = authorization,
        rrn = rrn,
        responseCode = responseCode,
        postDataCode = postDataCode,
        operationDate = operationDate,
        messageSent = messageSent
    )
}
