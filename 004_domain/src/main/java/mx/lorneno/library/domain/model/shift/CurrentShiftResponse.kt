package mx.lorneno.library.domain.model.shift

/**
 * The current shift of a terminal; data holds the shift number.
 */
data class CurrentShiftResponse(
    val traceId: String,
    val timestamp: String,
    val status: CurrentShiftStatusResponse,
    val data: Int,
)
