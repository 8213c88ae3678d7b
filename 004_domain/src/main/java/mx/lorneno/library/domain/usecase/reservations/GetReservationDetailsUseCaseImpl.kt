/*
 * Fetches reservation details for a transaction id through the reservation repository.
 */
package mx.lorneno.library.domain.usecase.reservations

import mx.lorneno.library.domain.model.reservation.ReservationDetails
import mx.lorneno.library.domain.repository.ReservationRepository
import mx.lorneno.library.domain.util.Result

class GetReservationDetailsUseCaseImpl(
    private val repository: ReservationRepository,
) : GetReservationDetailsUseCase {
    /**
     * The repository's Result is returned unchanged.
     */
    override suspend fun invoke(transactionId: String): Result<ReservationDetails> =
        repository.getReservationDetails(transactionId)
}
