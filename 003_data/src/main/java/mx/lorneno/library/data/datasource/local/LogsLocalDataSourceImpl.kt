/*
 * Connects the domain log model to the database layer by handing every call to the injected DAO.
 * It converts LocalLog to LogEntity on insert and back again on range queries. Timestamps are
 * stored as epoch milliseconds and rebuilt as Date objects when read.
 */
package mx.lorneno.library.data.datasource.local

import java.util.Date
import mx.lorneno.library.data.datasource.local.database.dao.LogDao
import mx.lorneno.library.data.datasource.local.database.entity.LogEntity
import mx.lorneno.library.domain.datasource.LogsLocalDataSource
import mx.lorneno.library.domain.model.LocalLog

class LogsLocalDataSourceImpl(
    private val logDao: LogDao
): LogsLocalDataSource {

    override suspend fun insertLog(localLog: LocalLog) {
        // createdAt.time turns the Date into milliseconds since the epoch, the Long the entity
        // stores. The id is copied from the domain object, not generated here.
        logDao.insertLog(
            LogEntity(
                id = localLog.idLog,
                process = localLog.process,
                request = localLog.request,
                response = localLog.response,
                statusCode = localLog.statusCode,
                statusMessage = localLog.statusMessage,
                createdAt = localLog.createdAt.time
            )
        )
    }

    /**
     * Passes back the Int the DAO returns, unchanged.
     */
    override suspend fun deleteAllLocalLogs(): Int {
        return logDao.deleteAll()
    }

    /**
     * Both bounds should be epoch milliseconds, matching how insertLog stores createdAt.
     */
    override suspend fun getLogsByRangeDates(dateStart: Long, dateEnd: Long): List<LocalLog> {
        return logDao.getLogsByRangeDates(dateStart, dateEnd).map { logEntity ->
            LocalLog(
                idLog = logEntity.id,
                process = logEntity.process,
                request = logEntity.request,
                response = logEntity.response,
                statusCode = logEntity.statusCode,
                statusMessage = logEntity.statusMessage,
                createdAt = Date(logEntity.createdAt)
            )
        }
    }

}
