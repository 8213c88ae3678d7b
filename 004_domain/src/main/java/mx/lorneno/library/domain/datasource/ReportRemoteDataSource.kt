/*
 * Declares three suspending calls, each taking a date string and a terminal serial and returning
 * one day report in Result: transactions, totals or tips. The interface puts no order on the
 * calls.
 */
package mx.lorneno.library.domain.datasource

import mx.lorneno.library.domain.model.reports.Report
import mx.lorneno.library.domain.model.reports.TipsReport
import mx.lorneno.library.domain.model.reports.TotalizedReport
import mx.lorneno.library.domain.util.Result

/**
 * Remote source of a terminal's daily reports: transactions, totals and tips.
 */
interface ReportRemoteDataSource {
    suspend fun getReport(date: String, terminalSerial: String): Result<Report>
    suspend fun getTotalizedReport(date: String, serial: String): Result<TotalizedReport>
    suspend fun getTipsReport(date: String, serial: String): Result<TipsReport>
}
