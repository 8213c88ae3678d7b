package mx.lorneno.library.domain.usecase.reservations

import mx.lorneno.library.domain.model.reservation.CheckOutAuthorization
import mx.lorneno.library.domain.model.reservation.CheckOutTransaction
import mx.lorneno.library.domain.util.Result

/**
 * Checks a reservation out for the given amount.
 */
interface MakeCheckOutUseCase {
    suspend operator fun invoke(checkOutTransaction: CheckOutTransaction): Result<CheckOutAuthorization>
}
