/*
 * Fetches a terminal's report by passing date and serial to the report repository; the Result is
 * returned unchanged.
 */
package mx.lorneno.library.domain.usecase.reports

import mx.lorneno.library.domain.model.reports.Report
import mx.lorneno.library.domain.repository.ReportRepository
import mx.lorneno.library.domain.util.Result

class GetReportUseCaseImpl(
    private val repository: ReportRepository,
) : GetReportUseCase {
    override suspend fun invoke(date: String, serial: String): Result<Report> =
        repository.getReport(date, serial)
}
