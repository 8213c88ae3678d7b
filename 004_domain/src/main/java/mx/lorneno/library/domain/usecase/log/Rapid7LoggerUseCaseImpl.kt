/*
 * Sends one log entry through the logger repository.
 */
package mx.lorneno.library.domain.usecase.log

import mx.lorneno.library.domain.model.log.Rapid7LoggerLog
import mx.lorneno.library.domain.repository.Rapid7LoggerRepository
import mx.lorneno.library.domain.util.Result

class Rapid7LoggerUseCaseImpl(
    private val repository: Rapid7LoggerRepository
) : Rapid7LoggerUseCase {
    /**
     * The Boolean Result is the repository's own; nothing is retried or buffered here.
     */
    override suspend fun invoke(rapid7LoggerLog: Rapid7LoggerLog): Result<Boolean> =
        repository.log(rapid7LoggerLog)
}
