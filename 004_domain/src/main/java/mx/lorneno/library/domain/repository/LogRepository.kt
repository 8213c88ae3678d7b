/*
 * Inserts local logs, and queries or exports them by a start and end date given as Long values; it
 * can also delete every log.
 */
package mx.lorneno.library.domain.repository

import mx.lorneno.library.domain.model.LocalLog
import mx.lorneno.library.domain.util.Result

interface LogRepository {
    suspend fun insertLog(localLog: LocalLog)

    suspend fun getLogsByRangeDates(dateStart: Long, dateEnd: Long): List<LocalLog>

    suspend fun deleteAllLocalLogs(): Int

    /**
     * Only export is wrapped in Result; the other calls return plain values.
     */
    suspend fun exportLogsData(dateStart: Long, dateEnd: Long): Result<String>
}
