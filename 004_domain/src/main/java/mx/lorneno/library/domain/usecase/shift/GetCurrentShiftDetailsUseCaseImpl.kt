/*
 * Fetches shift details through the shift repository.
 */
package mx.lorneno.library.domain.usecase.shift

import mx.lorneno.library.domain.model.shift.CurrentShiftDetails
import mx.lorneno.library.domain.repository.ShiftRepository
import mx.lorneno.library.domain.util.Result

class GetCurrentShiftDetailsUseCaseImpl(
    private val repository: ShiftRepository,
) : GetCurrentShiftDetailsUseCase {
    /**
     * Shift is an Int here, unlike the String shift of the shifts report call; arguments keep
     * their order.
     */
    override suspend fun invoke(shift: Int, date: String, terminalSerial: String): Result<CurrentShiftDetails> =
        repository.getCurrentShiftDetails(shift, date, terminalSerial)
}
