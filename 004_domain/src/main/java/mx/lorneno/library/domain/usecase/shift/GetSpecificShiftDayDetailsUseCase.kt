package mx.lorneno.library.domain.usecase.shift

import mx.lorneno.library.domain.model.shift.ShiftDayDetails
import mx.lorneno.library.domain.util.Result

/**
 * Fetches the shift totals of one day for a terminal.
 */
interface GetSpecificShiftDayDetailsUseCase {
    suspend operator fun invoke(date: String, terminalSerial: String): Result<ShiftDayDetails>
}
