/*
 * Maps a page of closed shifts into domain models. The response mapper converts the shift list
 * item by item and the paging block separately, then combines both into one result.
 */
package mx.lorneno.library.data.mapper.shift

import mx.lorneno.library.data.datasource.remote.model.response.shift.ClosedShiftsPageDto
import mx.lorneno.library.data.datasource.remote.model.response.shift.ClosedShiftsResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.shift.DayShiftListDto
import mx.lorneno.library.domain.model.shift.ClosedShiftsPage
import mx.lorneno.library.domain.model.shift.ClosedShiftsResponse
import mx.lorneno.library.domain.model.shift.DayShiftListItem

/**
 * Keeps the list's order and size, so an empty list yields an empty list.
 */
internal fun List<DayShiftListDto>.mapToLocalDayShiftList(): List<DayShiftListItem> {
    return this.map { it.mapToLocalShiftListItem() }
}

internal fun DayShiftListDto.mapToLocalShiftListItem(): DayShiftListItem {
    return DayShiftListItem(
        shiftNumber = this.shiftNumber,
        startDate = this.startDate,
        endDate = this.endDate,
        durationTime = this.durationTime,
        type = this.type,
        totalAmount = this.totalAmount,
        totalTransactions = this.totalTransactions
    )
}

/**
 * The page numbers are copied unchanged. This overload and the one below are told apart by their
 * receiver type.
 */
internal fun ClosedShiftsPageDto.mapToDomainModel(): ClosedShiftsPage = ClosedShiftsPage(
    number = number,
    size = size,
    totalElements = totalElements,
    totalPages = totalPages,
)

internal fun ClosedShiftsResponseDto.mapToDomainModel(): ClosedShiftsResponse = ClosedShiftsResponse(
    closedShifts = closedShifts.mapToLocalDayShiftList(),
    page = page.mapToDomainModel(),
)
