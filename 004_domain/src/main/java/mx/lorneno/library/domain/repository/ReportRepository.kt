/*
 * Each call takes a date and a terminal serial as Strings and returns one report type in a Result.
 */
package mx.lorneno.library.domain.repository

import mx.lorneno.library.domain.model.reports.Report
import mx.lorneno.library.domain.model.reports.TipsReport
import mx.lorneno.library.domain.model.reports.TotalizedReport
import mx.lorneno.library.domain.util.Result

/**
 * A terminal's daily reports: transactions, totals and tips.
 */
interface ReportRepository {
    suspend fun getTipsReport(date: String, serial: String): Result<TipsReport>
    suspend fun getTotalizedReport(date: String, serial: String): Result<TotalizedReport>
    /**
     * Names the serial parameter terminalSerial where the other two methods call it serial.
     */
    suspend fun getReport(date: String, terminalSerial: String): Result<Report>
}
