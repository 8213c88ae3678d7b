package mx.lorneno.library.domain.usecase.shift

import mx.lorneno.library.domain.model.shift.CurrentShiftDetails
import mx.lorneno.library.domain.util.Result

/**
 * Fetches the details of a shift of a terminal on a date.
 */
interface GetCurrentShiftDetailsUseCase {
    suspend operator fun invoke(shift: Int, date: String, terminalSerial: String): Result<CurrentShiftDetails>
}
