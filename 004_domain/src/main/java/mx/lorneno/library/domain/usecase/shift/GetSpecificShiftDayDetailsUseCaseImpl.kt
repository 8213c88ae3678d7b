/*
 * Fetches one day's shift totals through the shift repository.
 */
package mx.lorneno.library.domain.usecase.shift

import mx.lorneno.library.domain.model.shift.ShiftDayDetails
import mx.lorneno.library.domain.repository.ShiftRepository
import mx.lorneno.library.domain.util.Result

class GetSpecificShiftDayDetailsUseCaseImpl(
    private val repository: ShiftRepository,
) : GetSpecificShiftDayDetailsUseCase {
    /**
     * Date and serial keep their order, and the Result is returned unchanged.
     */
    override suspend fun invoke(date: String, terminalSerial: String): Result<ShiftDayDetails> =
        repository.getSpecificShiftDayDetails(date, terminalSerial)
}
