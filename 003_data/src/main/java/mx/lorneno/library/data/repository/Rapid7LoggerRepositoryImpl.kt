/*
 * Passes each log entry straight to the injected data source and returns its Result<Boolean> as
 * is, with no state, buffering, retry or error mapping.
 */
package mx.lorneno.library.data.repository

import mx.lorneno.library.domain.datasource.Rapid7LoggerDataSource
import mx.lorneno.library.domain.model.log.Rapid7LoggerLog
import mx.lorneno.library.domain.repository.Rapid7LoggerRepository
import mx.lorneno.library.domain.util.Result

class Rapid7LoggerRepositoryImpl(
    private val rapid7LoggerDataSource: Rapid7LoggerDataSource
): Rapid7LoggerRepository {

    override suspend fun log(rapid7LoggerLog: Rapid7LoggerLog): Result<Boolean> {
        return rapid7LoggerDataSource.log(rapid7LoggerLog)
    }

}
