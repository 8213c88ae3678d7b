/*
 * Contract for reauthorizing a reservation.
 */
package mx.lorneno.library.domain.usecase.reservations

import mx.lorneno.library.domain.model.reservation.Reauthorization
import mx.lorneno.library.domain.model.reservation.TransactionReauthorization
import mx.lorneno.library.domain.util.Result

/**
 * Reauthorizes a reservation for an additional amount.
 */
interface CreateReauthorizationUseCase {
    /**
     * Takes the reauthorization details and returns the resulting transaction inside a Result.
     */
    suspend operator fun invoke(reauthorization: Reauthorization): Result<TransactionReauthorization>
}
