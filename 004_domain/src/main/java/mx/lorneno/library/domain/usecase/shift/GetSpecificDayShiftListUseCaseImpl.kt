/*
 * Lists one day's closed shifts through the shift repository.
 */
package mx.lorneno.library.domain.usecase.shift

import mx.lorneno.library.domain.model.shift.DayShiftListResult
import mx.lorneno.library.domain.model.shift.GetClosedShiftsRequest
import mx.lorneno.library.domain.repository.ShiftRepository
import mx.lorneno.library.domain.util.Result

class GetSpecificDayShiftListUseCaseImpl(
    private val repository: ShiftRepository,
) : GetSpecificDayShiftListUseCase {
    /**
     * The invoke call goes to the repository's getDayShiftList; the request and its Result pass
     * through unchanged.
     */
    override suspend fun invoke(getClosedShiftsRequest: GetClosedShiftsRequest): Result<DayShiftListResult> =
        repository.getDayShiftList(getClosedShiftsRequest)
}
