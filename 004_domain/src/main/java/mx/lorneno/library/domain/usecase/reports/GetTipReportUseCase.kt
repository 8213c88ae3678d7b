package mx.lorneno.library.domain.usecase.reports

import mx.lorneno.library.domain.model.reports.TipsReport
import mx.lorneno.library.domain.util.Result

/**
 * Fetches the tips report of a terminal for a date.
 */
interface GetTipReportUseCase {
    suspend operator fun invoke(date: String, serial: String): Result<TipsReport>
}
