package mx.lorneno.library.domain.model.shift

/**
 * The day's shift list in one of its two response shapes: a plain list (Peru) or a paged one.
 */
sealed class DayShiftListResult {
    data class Peru(
        val shifts: List<DayShiftListItem>,
    ) : DayShiftListResult()

    data class Other(
        val data: ClosedShiftsResponse,
    ) : DayShiftListResult()
}
