/*
 * Carries check-in cancellation across the library boundary: requests go from the library model
 * into the domain model, and the domain's response comes back as a library model.
 */
package mx.lorneno.library.core.mapper.reservation

import mx.lorneno.library.core.model.reservation.cancellation.OpenPayCheckInCancellationRequest
import mx.lorneno.library.core.model.reservation.cancellation.OpenPayCheckInCancellationResponse
import mx.lorneno.library.domain.model.reservation.cancellation.CheckInCancellationRequest
import mx.lorneno.library.domain.model.reservation.cancellation.CheckInCancellationResponse

/**
 * Copies the internal folio and both tokens by name, unchanged, with no checks applied here.
 */
fun OpenPayCheckInCancellationRequest.mapToDomainModel():
        CheckInCancellationRequest =
    CheckInCancellationRequest(
        internalFolio = internalFolio,
        tokenEZ = tokenEZ,
        tokenCZ = tokenCZ
    )

/**
 * Only the response code and the cancellation message are carried back to the library caller.
 */
fun CheckInCancellationResponse.mapToLibraryModel():
        OpenPayCheckInCancellationResponse =
    OpenPayCheckInCancellationResponse(
        responseCode = code,
        cancellationMessage = description
    )
