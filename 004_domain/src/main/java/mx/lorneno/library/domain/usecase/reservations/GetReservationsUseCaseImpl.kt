/*
 * Lists reservations by passing the request to the reservation repository.
 */
package mx.lorneno.library.domain.usecase.reservations

import mx.lorneno.library.domain.model.reservation.GetReservationsRequest
import mx.lorneno.library.domain.model.reservation.Reservation
import mx.lorneno.library.domain.repository.ReservationRepository
import mx.lorneno.library.domain.util.Result

class GetReservationsUseCaseImpl(
    private val repository: ReservationRepository,
) : GetReservationsUseCase {
    /**
     * Whatever list the repository returns, empty or not, comes back inside its Result unchanged.
     */
    override suspend fun invoke(request: GetReservationsRequest): Result<List<Reservation>> =
        repository.getReservations(request)
}
