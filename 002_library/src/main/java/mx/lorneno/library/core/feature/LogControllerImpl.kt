/*
 * Fulfils the log export contract by passing the start and end values straight to the export use
 * case and converting its domain Result into the public OpenPayResult type.
 */
package mx.lorneno.library.core.feature

import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.domain.usecase.log.ExportDataLogUseCase
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.successData

class LogControllerImpl(
    private val exportDataLogUseCase: ExportDataLogUseCase
) : LogController {

    override suspend fun exportDataLog(dateStart: Long,dateEnd: Long): OpenPayResult<String> {
        return when (val result = exportDataLogUseCase(dateStart,dateEnd)) {
            is Result.Failure -> {
                // Every failure from the use case maps to OpenPayError.Unknown, whatever its
                // cause.
                OpenPayResult.Failure(OpenPayError.Unknown)
            }
            is Result.Success -> {
                OpenPayResult.Success(result.successData)
            }
        }
    }

}
