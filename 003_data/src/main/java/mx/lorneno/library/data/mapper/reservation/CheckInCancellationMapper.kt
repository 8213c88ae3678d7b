/*
 * Converts check-in cancellation data in both directions: a domain request becomes the DTO sent to
 * the remote layer, and the received DTO becomes a domain response.
 */
package mx.lorneno.library.data.mapper.reservation

import mx.lorneno.library.data.datasource.remote.model.request.reservation.cancellation.CheckInCancellationRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.reservations.cancellation.CheckInCancellationResponseDto
import mx.lorneno.library.domain.model.reservation.cancellation.CheckInCancellationRequest
import mx.lorneno.library.domain.model.reservation.cancellation.CheckInCancellationResponse

/**
 * Maps the data model [CheckInCancellationResponseDto]
 * to the domain model
 */
fun CheckInCancellationResponseDto.mapToLocalModel(): CheckInCancellationResponse {
    // Only the names change here: responseCode becomes code and cancellationMessage becomes
    // description.
    return CheckInCancellationResponse(
        code = responseCode,
        description = cancellationMessage
    )
}

/**
 * Maps the domain model [CheckInCancellationRequest]
 * to the data model
 */
fun CheckInCancellationRequest.mapToDtoModel(): CheckInCancellationRequestDto {
    // Both tokens are copied under their own names.
    return CheckInCancellationRequestDto(
        internalFolio = internalFolio,
        tokenEZ = tokenEZ,
        tokenCZ = tokenCZ
    )
}
