package mx.lorneno.library.domain.usecase.shift

import mx.lorneno.library.domain.model.shift.CurrentShiftResponse
import mx.lorneno.library.domain.util.Result

/**
 * Fetches the current shift of a terminal.
 */
interface GetCurrentShiftUseCase {
    suspend operator fun invoke(terminalSerial: String): Result<CurrentShiftResponse>
}
