/*
 * Stores log entries by handing each one directly to the repository.
 */
package mx.lorneno.library.domain.usecase.log

import mx.lorneno.library.domain.model.LocalLog
import mx.lorneno.library.domain.repository.LogRepository

class InsertLogUseCaseImpl(
    private val logRepository: LogRepository
): InsertLogUseCase {

    /**
     * No Result wraps this call, so anything the repository throws reaches the caller.
     */
    override suspend fun invoke(localLog: LocalLog) {
        logRepository.insertLog(localLog)
    }
}
