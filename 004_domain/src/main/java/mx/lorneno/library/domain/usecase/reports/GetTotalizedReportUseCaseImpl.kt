/*
 * Fetches the totalized report through the report repository.
 */
package mx.lorneno.library.domain.usecase.reports

import mx.lorneno.library.domain.model.reports.TotalizedReport
import mx.lorneno.library.domain.repository.ReportRepository
import mx.lorneno.library.domain.util.Result

class GetTotalizedReportUseCaseImpl(
    private val repository: ReportRepository,
) : GetTotalizedReportUseCase {
    /**
     * Date comes before serial, matching the repository call; the Result is returned unchanged.
     */
    override suspend fun invoke(date: String, serial: String): Result<TotalizedReport> =
        repository.getTotalizedReport(date, serial)
}
