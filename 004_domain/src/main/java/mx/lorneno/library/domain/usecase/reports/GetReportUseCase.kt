package mx.lorneno.library.domain.usecase.reports

import mx.lorneno.library.domain.model.reports.Report
import mx.lorneno.library.domain.util.Result

/**
 * Fetches the transaction report of a terminal for a date.
 */
interface GetReportUseCase {
    suspend operator fun invoke(date: String, serial: String): Result<Report>
}
