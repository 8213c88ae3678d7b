package mx.lorneno.library.domain.model.shift

/**
 * Paging counts of one page of closed shifts, as the server sent them.
 */
data class ClosedShiftsPage(
    val number: Int,
    val size: Int,
    val totalElements: Int,
    val totalPages: Int,
)
