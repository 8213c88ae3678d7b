/*
 * Sends one log entry; the Result carries a Boolean rather than data.
 */
package mx.lorneno.library.domain.repository

import mx.lorneno.library.domain.model.log.Rapid7LoggerLog
import mx.lorneno.library.domain.util.Result

interface Rapid7LoggerRepository {
    suspend fun log(rapid7LoggerLog: Rapid7LoggerLog): Result<Boolean>
}
