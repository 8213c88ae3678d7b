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
 * The field names differ here: startDate, endDate, durationTime, totalAmount and totalTransactions
 * become start, end, duration, total and numtransactions.
 */
internal fun DayShiftListItem.mapToLibraryModel(): OpenPayDayShiftListItem {
    return OpenPayDayShiftListItem(
        shiftNumber = this.shiftNumber,
        start = this.startDate,
        end = this.endDate,
        type = this.type,
        duration = this.durationTime,
        total = this.totalAmount,
        numtransactions = this.totalTransactions
    )
}
