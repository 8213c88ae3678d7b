/*
 * Fetches a terminal's current shift from the shift repository by serial, returning the
 * repository's Result unchanged.
 */
package mx.lorneno.library.domain.usecase.shift

import mx.lorneno.library.domain.model.shift.CurrentShiftResponse
import mx.lorneno.library.domain.repository.ShiftRepository
import mx.lorneno.library.domain.util.Result

class GetCurrentShiftUseCaseImpl(
    private val repository: ShiftRepository,
) : GetCurrentShiftUseCase {
    override suspend fun invoke(terminalSerial: String): Result<CurrentShiftResponse> =
        repository.getCurrentShift(terminalSerial)
}
