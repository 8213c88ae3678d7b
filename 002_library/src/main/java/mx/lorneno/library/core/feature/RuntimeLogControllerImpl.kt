/*
 * Implements RuntimeLogController by invoking the log-collection use case and mapping its domain
 * Result onto OpenPayResult.
 */
package mx.lorneno.library.core.feature

import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.domain.usecase.log.CollectRuntimeLogsUseCase
import mx.lorneno.library.domain.util.Result

class RuntimeLogControllerImpl(
    private val collectRuntimeLogsUseCase: CollectRuntimeLogsUseCase
): RuntimeLogController{

    /**
     * Any failure becomes OpenPayError.Unknown and loses its details, while success always yields
     * true, whatever the use case returned.
     */
    override suspend fun collectRuntimeLogs(): OpenPayResult<Boolean> =
        when(val result = collectRuntimeLogsUseCase()) {
            is Result.Failure ->  OpenPayResult.Failure(OpenPayError.Unknown)
            is Result.Success ->  OpenPayResult.Success(true)
        }
}
