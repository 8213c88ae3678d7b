/*
 * Provides three report lookups, each keyed by a date string and a terminal serial, and forwards
 * each to the remote data source. The Result comes back as the data source built it, with no
 * caching or mapping.
 */
package mx.lorneno.library.data.repository

import mx.lorneno.library.domain.datasource.ReportRemoteDataSource
import mx.lorneno.library.domain.model.reports.Report
import mx.lorneno.library.domain.model.reports.TipsReport
import mx.lorneno.library.domain.model.reports.TotalizedReport
import mx.lorneno.library.domain.repository.ReportRepository
import mx.lorneno.library.domain.util.Result

class ReportRepositoryImpl(
    private val remoteDataSource: ReportRemoteDataSource
) : ReportRepository {
    
    override suspend fun getTipsReport(
        date: String,
        serial: String
    ): Result<TipsReport> {
        return remoteDataSource.getTipsReport(date, serial)
    }
    
    override suspend fun getTotalizedReport(
        date: String,
        serial: String
    ): Result<TotalizedReport> {
        return remoteDataSource.getTotalizedReport(date, serial)
    }

    /**
     * Arguments keep the same order as in the two lookups above: date first, then the terminal
     * serial.
     */
    override suspend fun getReport(date: String, terminalSerial: String): Result<Report> {
        return remoteDataSource.getReport(date, terminalSerial)
    }
}
