/*
 * Maps closed-shift query results from the domain layer to library models. The page block is
 * rebuilt field by field, and each shift list goes through a shared mapToLibraryModel.
 */
package mx.lorneno.library.core.mapper.shifts

import mx.lorneno.library.core.mapper.mapToLibraryModel
import mx.lorneno.library.core.model.shift.OpenPayClosedShifts
import mx.lorneno.library.core.model.shift.OpenPayClosedShiftsPage
import mx.lorneno.library.core.model.shift.OpenPayDayShiftListResult
import mx.lorneno.library.domain.model.shift.ClosedShiftsResponse
import mx.lorneno.library.domain.model.shift.DayShiftListResult

internal fun ClosedShiftsResponse.mapToLibraryModel() =
    OpenPayClosedShifts(
        closedShifts = closedShifts.mapToLibraryModel(),
        page = OpenPayClosedShiftsPage(
            number = page.number,
            size = page.size,
            totalElements = page.totalElements,
            totalPages = page.totalPages,
        )
    )

/**
 * The when statement is exhaustive over the two result variants: Other maps its single data value,
 * and Peru maps each shift in its list.
 */
internal fun DayShiftListResult.mapToLibraryModel() =
    when (this) {
        is DayShiftListResult.Other -> OpenPayDayShiftListResult.Other(data.mapToLibraryModel())
        is DayShiftListResult.Peru -> OpenPayDayShiftListResult.Peru(
            shifts = shifts.map { it.mapToLibraryModel() }
        )
    }
