/*
 * Wraps a tips response into TipsReport, copying the top-level status, timestamp and traceId and
 * delegating the payload to mapToLocalTipReportData.
 */
package mx.lorneno.library.data.mapper.reports

import mx.lorneno.library.data.datasource.remote.model.response.reports.TipResponseDto
import mx.lorneno.library.domain.model.reports.TipsReport

fun TipResponseDto.mapToLocalTipsReport(): TipsReport = with(this) {
    TipsReport(
        data = data.mapToLocalTipReportData(),
        status = status,
        timestamp = timestamp,
        traceId = traceId
    )
}
