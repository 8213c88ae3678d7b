package mx.lorneno.library.domain.model.shift

/**
 * Closes a shift of a terminal; dates and duration are passed as given.
 */
data class ShiftClosureRequest(
    val shift: Int,
    val startDate: String,
    val endDate: String,
    val durationTime: String,
    val serial: String,
    val type: String,
)
