package mx.lorneno.library.domain.usecase.log

import mx.lorneno.library.domain.model.log.Rapid7LoggerLog
import mx.lorneno.library.domain.util.Result

/**
 * Sends one entry to the Rapid7 logger.
 */
interface Rapid7LoggerUseCase {
    suspend operator fun invoke(rapid7LoggerLog: Rapid7LoggerLog): Result<Boolean>
}
