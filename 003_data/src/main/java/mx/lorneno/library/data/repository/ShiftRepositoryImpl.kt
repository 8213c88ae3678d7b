package mx.lorneno.library.data.repository

import mx.lorneno.library.domain.datasource.ShiftDataSource
import mx.lorneno.library.domain.model.shift.CurrentShiftDetails
import mx.lorneno.library.domain.model.shift.CurrentShiftResponse
import mx.lorneno.library.domain.model.shift.DayShiftListResult
import mx.lorneno.library.domain.model.shift.GetClosedShiftsRequest
import mx.lorneno.library.domain.model.shift.ShiftClosureRequest
import mx.lorneno.library.domain.model.shift.ShiftClosureResponse
import mx.lorneno.library.domain.model.shift.ShiftDayDetails
import mx.lorneno.library.domain.model.shift.ShiftReport
import mx.lorneno.library.domain.repository.ShiftRepository
import mx.lorneno.library.domain.util.Result

/**
 * Implementation of the ShiftRepository interface.
 * This repository acts as an intermediary between the data sources and the application logic,
 * providing a clean abstraction for shift-related data operations.
 */
class ShiftRepositoryImpl(
    private val shiftDataSource: ShiftDataSource
) : ShiftRepository {

    /**
     * Retrieves specific shift day details.
     *
     * @param date The date for which to retrieve shift details.
     * @param terminalSerial The serial number of the terminal.
     * @return A result containing either the shift day details or an error.
     */
    override suspend fun getSpecificShiftDayDetails(
        date: String,
        terminalSerial: String
    ): Result<ShiftDayDetails> {
        // date and terminalSerial are both Strings passed by position. Swapping them still
        // compiles, so keep date first.
        return shiftDataSource.getSpecificShiftDayDetails(date, terminalSerial)
    }

    /**
     * Retrieves a list of day shifts based on the provided request parameters.
     *
     * @param getClosedShiftsRequest The request containing parameters for fetching closed shifts.
     * @return A result containing either the list of day shifts or an error.
     */
    override suspend fun getDayShiftList(getClosedShiftsRequest: GetClosedShiftsRequest): Result<DayShiftListResult> {
        // The request is forwarded unchanged. Any filtering or empty result is whatever the data
        // source returns.
        return shiftDataSource.getDayShiftList(getClosedShiftsRequest)
    }

    /**
     * Retrieves details of the current shift.
     *
     * @param shift The shift number.
     * @param date The date for which to retrieve shift details.
     * @param terminalSerial The serial number of the terminal.
     * @return A result containing either the current shift details or an error.
     */
    override suspend fun getCurrentShiftDetails(shift: Int, date: String, terminalSerial: String): Result<CurrentShiftDetails> {
        // shift is an Int here but a String in getShiftsReport. Convert it when the same shift
        // feeds both calls. Keep the order shift, date, terminalSerial.
        return shiftDataSource.getCurrentShiftDetails(shift, date, terminalSerial)
    }

    /**
     * Closes the current shift.
     *
     * @param request The request containing parameters for closing the shift.
     * @return A result containing the shift closure response or an error.
     */
    override suspend fun closeShift(request: ShiftClosureRequest): Result<ShiftClosureResponse> {
        // No current-shift state is held or checked here. Two closeShift calls both reach the data
        // source.
        return shiftDataSource.closeShift(request)
    }

    /**
     * Retrieves information about the current shift for a specific terminal serial number.
     *
     * @param terminalSerial The serial number of the terminal for which to retrieve shift information.
     * @return A result containing either the current shift information or an error.
     */
    override suspend fun getCurrentShift(terminalSerial: String): Result<CurrentShiftResponse> {
        // The serial is forwarded as given, and an empty serial is not rejected in this class.
        return shiftDataSource.getCurrentShift(terminalSerial)
    }

    /**
     * Retrieves the shifts report based on the provided parameters.
     *
     * @param shift The identifier of the shift.
     * @param date The date for which the shifts report is required.
     * @param terminalSerial The serial number of the terminal.
     * @return A result containing either the shifts report data or an error.
     */
    override suspend fun getShiftsReport(shift: String, date: String, terminalSerial: String): Result<ShiftReport> {
        // The argument order must stay shift, date, terminalSerial. All three are Strings, so a
        // mix-up still compiles.
        return shiftDataSource.getShiftsReport(shift, date, terminalSerial)
    }
}
