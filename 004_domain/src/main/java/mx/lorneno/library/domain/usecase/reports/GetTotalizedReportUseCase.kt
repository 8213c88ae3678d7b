package mx.lorneno.library.domain.usecase.reports

import mx.lorneno.library.domain.model.reports.TotalizedReport
import mx.lorneno.library.domain.util.Result

/**
 * Fetches the totalized report of a terminal for a date.
 */
interface GetTotalizedReportUseCase {
    suspend operator fun invoke(date: String, serial: String): Result<TotalizedReport>
}
