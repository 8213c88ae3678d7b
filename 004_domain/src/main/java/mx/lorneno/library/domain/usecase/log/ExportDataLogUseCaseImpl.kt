/*
 * Exports logs by passing the request straight to the repository, adding no logic of its own.
 */
package mx.lorneno.library.domain.usecase.log

import mx.lorneno.library.domain.repository.LogRepository
import mx.lorneno.library.domain.util.Result

class ExportDataLogUseCaseImpl(
    private val logRepository: LogRepository
): ExportDataLogUseCase {

    /**
     * Both bounds go through unchanged, so any range checking, and any failure in the returned
     * Result, comes from the repository.
     */
    override suspend fun invoke(dateStart: Long, dateEnd: Long): Result<String> {
        return logRepository.exportLogsData(dateStart, dateEnd)
    }
}
