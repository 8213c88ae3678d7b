/*
 * Contract for cancelling a check-in.
 */
package mx.lorneno.library.domain.usecase.reservations

import mx.lorneno.library.domain.model.reservation.cancellation.CheckInCancellationRequest
import mx.lorneno.library.domain.model.reservation.cancellation.CheckInCancellationResponse
import mx.lorneno.library.domain.util.Result

/**
 * Cancels a check-in.
 */
interface CheckInCancellationUseCase {
    /**
     * The outcome comes back as a Result, so callers check for failure before reading the
     * response.
     */
    suspend operator fun invoke(request: CheckInCancellationRequest): Result<CheckInCancellationResponse>
}
