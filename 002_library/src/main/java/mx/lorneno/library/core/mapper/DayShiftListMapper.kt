/*
 * Converts day-shift list entries from the domain model to the library model, one at a time or as
 * a whole list.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.shift.OpenPayDayShiftListItem
import mx.lorneno.library.domain.model.shift.DayShiftListItem

/**
 * Keeps the order of the items, and an empty list gives an empty list.
 */
internal fun List<DayShiftListItem>.mapToLibraryModel(): List<OpenPayDayShiftListItem> {
    return this.map { it.mapToLibraryModel() }
}

/**
 * Copies each field under the same name.
 */
internal fun DayShiftListItem.mapToLibraryModel(): OpenPayDayShiftListItem {
    return OpenPayDayShiftListItem(
        shiftNumber = this.shiftNumber,
        startDate = this.startDate,
        endDate = this.endDate,
        type = this.type,
        durationTime = this.durationTime,
        totalAmount = this.totalAmount,
        totalTransactions = this.totalTransactions
    )
}
