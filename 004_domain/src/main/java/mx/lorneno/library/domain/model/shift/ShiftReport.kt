package mx.lorneno.library.domain.model.shift

/**
 * Report of one shift with the response envelope (trace id, timestamp, status).
 */
data class ShiftReport(
    val traceId: String,
    val timestamp: String,
    val status: ShiftReportStatus,
    val shiftData: ShiftReportData,
)
