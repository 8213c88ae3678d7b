/*
 * Fetches the tips report through the report repository's tips call, passing date and serial in
 * that order.
 */
package mx.lorneno.library.domain.usecase.reports

import mx.lorneno.library.domain.model.reports.TipsReport
import mx.lorneno.library.domain.repository.ReportRepository
import mx.lorneno.library.domain.util.Result

class GetTipReportUseCaseImpl(
    private val repository: ReportRepository,
) : GetTipReportUseCase {
    override suspend fun invoke(date: String, serial: String): Result<TipsReport> =
        repository.getTipsReport(date, serial)
}
