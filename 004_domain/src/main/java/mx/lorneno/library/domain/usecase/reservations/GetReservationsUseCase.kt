/*
 * Contract for listing reservations.
 */
package mx.lorneno.library.domain.usecase.reservations

import mx.lorneno.library.domain.model.reservation.GetReservationsRequest
import mx.lorneno.library.domain.model.reservation.Reservation
import mx.lorneno.library.domain.util.Result

/**
 * Fetches a terminal's reservation history.
 */
interface GetReservationsUseCase {
    /**
     * The list is wrapped in a Result, so an empty list and a failure are distinct outcomes.
     */
    suspend operator fun invoke(request: GetReservationsRequest): Result<List<Reservation>>
}
