package mx.lorneno.library.domain.model.shift

/**
 * Totals of one day's shifts with the response envelope (trace id, timestamp, status).
 */
data class ShiftDayDetails(
    val traceId: String,
    val timestamp: String,
    val status: ShiftDayResponseStatus,
    val data: ShiftDayResponseData,
)
