package mx.lorneno.library.domain.model.reports

/**
 * A day's transaction report with the response envelope; status is the server's string.
 */
data class Report(
    val data: ReportData,
    val status: String,
    val timestamp: String,
    val traceId: String,
)
