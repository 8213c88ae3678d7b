/*
 * Fetches a shift report through the shift repository.
 */
package mx.lorneno.library.domain.usecase.shift

import mx.lorneno.library.domain.model.shift.ShiftReport
import mx.lorneno.library.domain.repository.ShiftRepository
import mx.lorneno.library.domain.util.Result

class GetShiftsReportUseCaseImpl(
    private val repository: ShiftRepository,
) : GetShiftsReportUseCase {
    /**
     * Shift, date and serial keep their order; shift is passed as a String.
     */
    override suspend fun invoke(shift: String, date: String, terminalSerial: String): Result<ShiftReport> =
        repository.getShiftsReport(shift, date, terminalSerial)
}
