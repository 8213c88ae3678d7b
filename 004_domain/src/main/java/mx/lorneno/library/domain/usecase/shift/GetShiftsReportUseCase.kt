package mx.lorneno.library.domain.usecase.shift

import mx.lorneno.library.domain.model.shift.ShiftReport
import mx.lorneno.library.domain.util.Result

/**
 * Fetches the report of a shift of a terminal on a date.
 */
interface GetShiftsReportUseCase {
    suspend operator fun invoke(shift: String, date: String, terminalSerial: String): Result<ShiftReport>
}
