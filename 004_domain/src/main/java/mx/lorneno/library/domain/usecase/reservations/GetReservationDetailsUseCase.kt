package mx.lorneno.library.domain.usecase.reservations

import mx.lorneno.library.domain.model.reservation.ReservationDetails
import mx.lorneno.library.domain.util.Result

/**
 * Fetches the details of the reservation made by a transaction.
 */
interface GetReservationDetailsUseCase {
    suspend operator fun invoke(transactionId: String): Result<ReservationDetails>
}
