/*
 * Inserts LocalLog entries, reads them within a start and end Long date range, and deletes them
 * all, returning a nullable Int.
 */
package mx.lorneno.library.domain.datasource

import mx.lorneno.library.domain.model.LocalLog

interface LogsLocalDataSource {
    suspend fun insertLog(localLog: LocalLog)
    suspend fun getLogsByRangeDates(dateStart: Long, dateEnd: Long): List<LocalLog>?
    suspend fun deleteAllLocalLogs(): Int?
}
