/*
 * Declares three suspending report queries, each taking a date string and a terminal serial and
 * returning its own report type inside an OpenPayResult.
 */
package mx.lorneno.library.core.feature

import androidx.annotation.Keep
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.reports.OpenPayReport
import mx.lorneno.library.core.model.reports.OpenPayTipsReport
import mx.lorneno.library.core.model.reports.OpenPayTotalizedReport

@Keep
interface ReportController {
    suspend fun getTipsReport(
        date: String,
        serial: String
    ): OpenPayResult<OpenPayTipsReport>

    suspend fun getTotalizedReport(
        date: String,
        serial: String
    ): OpenPayResult<OpenPayTotalizedReport>

    /**
     * This takes the same inputs as the two calls above, but its serial parameter is named
     * terminalSerial.
     */
    suspend fun getReport(
        date: String,
        terminalSerial: String
    ): OpenPayResult<OpenPayReport>
}
