package mx.lorneno.library.domain.model.shift

/**
 * Details of the current shift with the response envelope (trace id, timestamp, status).
 */
data class CurrentShiftDetails(
    val traceId: String,
    val timestamp: String,
    val status: CurrentShiftDetailsStatus,
    val data: CurrentShiftDetailsData,
)
