package mx.lorneno.library.domain.model.reports

/**
 * A day's tips report with the response envelope; status is the server's string.
 */
data class TipsReport(
    val data: TipReportData,
    val status: String,
    val timestamp: String,
    val traceId: String,
)
