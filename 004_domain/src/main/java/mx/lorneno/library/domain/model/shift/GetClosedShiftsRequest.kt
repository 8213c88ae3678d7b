package mx.lorneno.library.domain.model.shift

/**
 * Query for a terminal's closed shifts on a date; page and size are optional.
 */
data class GetClosedShiftsRequest(
    val terminalSerial: String,
    val date: String,
    val page: Int?,
    val size: Int?,
)
