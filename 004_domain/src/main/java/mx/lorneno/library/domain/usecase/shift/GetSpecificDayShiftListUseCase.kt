package mx.lorneno.library.domain.usecase.shift

import mx.lorneno.library.domain.model.shift.DayShiftListResult
import mx.lorneno.library.domain.model.shift.GetClosedShiftsRequest
import mx.lorneno.library.domain.util.Result

/**
 * Fetches the closed shifts of one day for a terminal.
 */
interface GetSpecificDayShiftListUseCase {
    suspend operator fun invoke(getClosedShiftsRequest: GetClosedShiftsRequest): Result<DayShiftListResult>
}
