package mx.lorneno.library.domain.model.shift

/**
 * One page of closed shifts together with its paging counts.
 */
data class ClosedShiftsResponse(
    val closedShifts: List<DayShiftListItem>,
    val page: ClosedShiftsPage,
)
