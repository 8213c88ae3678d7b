/*
 * Creates a reauthorization by forwarding it to the reservation repository.
 */
package mx.lorneno.library.domain.usecase.reservations

import mx.lorneno.library.domain.model.reservation.Reauthorization
import mx.lorneno.library.domain.model.reservation.TransactionReauthorization
import mx.lorneno.library.domain.repository.ReservationRepository
import mx.lorneno.library.domain.util.Result

class CreateReauthorizationUseCaseImpl(
    private val repository: ReservationRepository,
) : CreateReauthorizationUseCase {
    /**
     * The Reauthorization passes through untouched, and the repository's Result, success or
     * failure, is what the caller receives.
     */
    override suspend fun invoke(reauthorization: Reauthorization): Result<TransactionReauthorization> =
        repository.createReauthorization(reauthorization)
}
