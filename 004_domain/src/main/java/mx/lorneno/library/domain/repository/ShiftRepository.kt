/*
 * Suspending calls over a terminal's shifts, each returning a Result. They cover the totals for a
 * date, the list of closed shifts, one shift's details or report, the current shift, and closing a
 * shift.
 */
package mx.lorneno.library.domain.repository

import mx.lorneno.library.domain.model.shift.CurrentShiftDetails
import mx.lorneno.library.domain.model.shift.CurrentShiftResponse
import mx.lorneno.library.domain.model.shift.DayShiftListResult
import mx.lorneno.library.domain.model.shift.GetClosedShiftsRequest
import mx.lorneno.library.domain.model.shift.ShiftClosureRequest
import mx.lorneno.library.domain.model.shift.ShiftClosureResponse
import mx.lorneno.library.domain.model.shift.ShiftDayDetails
import mx.lorneno.library.domain.model.shift.ShiftReport
import mx.lorneno.library.domain.util.Result

/**
 * Shift data: day totals, closed shifts, current shift, shift report and closure.
 */
interface ShiftRepository {
    /**
     * Returns ShiftDayDetails, whose status is SUCCESS or FAILURE alongside the day totals.
     */
    suspend fun getSpecificShiftDayDetails(date: String, terminalSerial: String): Result<ShiftDayDetails>
    suspend fun getDayShiftList(getClosedShiftsRequest: GetClosedShiftsRequest): Result<DayShiftListResult>
    /**
     * Here shift is an Int, but in getShiftsReport below it is a String.
     */
    suspend fun getCurrentShiftDetails(shift: Int, date: String, terminalSerial: String): Result<CurrentShiftDetails>
    suspend fun getShiftsReport(shift: String, date: String, terminalSerial: String): Result<ShiftReport>
    suspend fun closeShift(request: ShiftClosureRequest): Result<ShiftClosureResponse>
    /**
     * Takes only the terminal serial, with no date or shift number.
     */
    suspend fun getCurrentShift(terminalSerial: String): Result<CurrentShiftResponse>
}
