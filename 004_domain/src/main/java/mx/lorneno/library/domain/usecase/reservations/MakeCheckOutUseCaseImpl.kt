/*
 * Checks a reservation out by forwarding the transaction to the reservation repository.
 */
package mx.lorneno.library.domain.usecase.reservations

import mx.lorneno.library.domain.model.reservation.CheckOutAuthorization
import mx.lorneno.library.domain.model.reservation.CheckOutTransaction
import mx.lorneno.library.domain.repository.ReservationRepository
import mx.lorneno.library.domain.util.Result

class MakeCheckOutUseCaseImpl(
    private val repository: ReservationRepository,
) : MakeCheckOutUseCase {
    /**
     * The repository's Result, carrying the authorization or a failure, is returned without
     * change.
     */
    override suspend fun invoke(checkOutTransaction: CheckOutTransaction): Result<CheckOutAuthorization> =
        repository.makeCheckOut(checkOutTransaction)
}
