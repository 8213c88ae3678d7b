/*
 * Cancels a check-in by passing the request to the reservation repository.
 */
package mx.lorneno.library.domain.usecase.reservations

import mx.lorneno.library.domain.model.reservation.cancellation.CheckInCancellationRequest
import mx.lorneno.library.domain.model.reservation.cancellation.CheckInCancellationResponse
import mx.lorneno.library.domain.repository.ReservationRepository
import mx.lorneno.library.domain.util.Result

class CheckInCancellationUseCaseImpl(
    private val repository: ReservationRepository,
) : CheckInCancellationUseCase {
    /**
     * No field of the request is checked or changed here, and the repository's Result is returned
     * as is.
     */
    override suspend fun invoke(request: CheckInCancellationRequest): Result<CheckInCancellationResponse> =
        repository.checkInCancellation(request)
}
