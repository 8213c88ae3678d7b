/*
 * Pairs one page of closed shift items with that page's paging counts.
 */
package mx.lorneno.library.core.model.shift

data class OpenPayClosedShifts(
    val closedShifts: List<OpenPayDayShiftListItem>,
    val page: OpenPayClosedShiftsPage,
)
