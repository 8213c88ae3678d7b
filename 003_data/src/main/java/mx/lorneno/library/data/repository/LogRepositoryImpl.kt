/*
 * Exports and manages locally stored logs through a local log source, a data converter and a file
 * writer. Reads and deletes go straight to the local source, with null results replaced by an
 * empty list or zero. Export reads the logs in a date range through getLogsByRangeDates, converts
 * them to bytes, and writes those bytes to a file, returning the writer's string result.
 */
package mx.lorneno.library.data.repository

import mx.lorneno.library.domain.converter.DataConverter
import mx.lorneno.library.domain.converter.file.FileWriter
import mx.lorneno.library.domain.datasource.LogsLocalDataSource
import mx.lorneno.library.domain.model.Error.Unknown
import mx.lorneno.library.domain.model.LocalLog
import mx.lorneno.library.domain.repository.LogRepository
import mx.lorneno.library.domain.util.Result

internal class LogRepositoryImpl(
    private val logsLocalDataSource: LogsLocalDataSource,
    private val fileWriter: FileWriter,
    private val dataConverter: DataConverter
) : LogRepository {

    override suspend fun getLogsByRangeDates(dateStart: Long, dateEnd: Long): List<LocalLog> {
        // A null from the source becomes an empty list, so export converts an empty list instead
        // of failing.
        return logsLocalDataSource.getLogsByRangeDates(dateStart, dateEnd).orEmpty()
    }

    override suspend fun insertLog(localLog: LocalLog) {
        logsLocalDataSource.insertLog(localLog)
    }
    override suspend fun deleteAllLocalLogs(): Int {
        // A null count is reported as zero deleted.
        return logsLocalDataSource.deleteAllLocalLogs() ?: 0
    }
    override suspend fun exportLogsData(dateStart: Long, dateEnd: Long): Result<String> {
        val logs =  getLogsByRangeDates(dateStart, dateEnd)
        // A conversion failure keeps the converter's own error, unlike the write step below.
        when(val response =  dataConverter.convertLogData(logs)){
            is Result.Success -> {
               // A Success with no data or no byte array fails as Unknown before anything is
               // written.
               val fileGenerate = response.data?.byteArray ?: return Result.Failure(Unknown)
               // A write failure or a null result is reported as Unknown, discarding the writer's
               // own error. The file name is always the fixed "zonaDeCobro".
               return when(val responseW = fileWriter.writeFile(fileGenerate,"zonaDeCobro")){
                   is Result.Failure, null ->  Result.Failure(Unknown)
                   is Result.Success -> Result.Success(responseW.data)
                }
            }
            is Result.Failure -> return Result.Failure(response.error)
        }
    }

}
