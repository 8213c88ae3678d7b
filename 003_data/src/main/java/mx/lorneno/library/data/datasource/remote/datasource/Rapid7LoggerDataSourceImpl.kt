/*
 * Sends one log entry to Rapid7 and turns the outcome into a Result: Success(true) for a
 * successful response, otherwise a Failure built by ErrorHandler. isProdEnv selects which of two
 * tokens is passed as tokenKeyRapid7.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import mx.lorneno.library.data.datasource.remote.Rapid7LoggerAPI
import mx.lorneno.library.data.mapper.log.mapToLinkedHashMap
import mx.lorneno.library.domain.datasource.Rapid7LoggerDataSource
import mx.lorneno.library.domain.model.log.Rapid7LoggerLog
import mx.lorneno.library.domain.util.ErrorHandler
import mx.lorneno.library.domain.util.Result

class Rapid7LoggerDataSourceImpl(
    private val rapid7LoggerAPI: Rapid7LoggerAPI,
    private val errorHandler: ErrorHandler,
    private val isProdEnv: Boolean
) : Rapid7LoggerDataSource {

    override suspend fun log(rapid7LoggerLog: Rapid7LoggerLog): Result<Boolean> {
        // Any exception thrown by the call itself returns a Failure at once, before there is a
        // response to inspect.
        val response = try {
            rapid7LoggerAPI.log(
                tokenKeyRapid7 = if (isProdEnv) "YOUR_RAPID7_PROD_TOKEN" else "YOUR_RAPID7_DEV_TOKEN",
                rapid7LoggerRequestDto = rapid7LoggerLog.mapToLinkedHashMap()
            )
        } catch (e: Exception) {
            return Result.Failure(errorHandler.getError(exception = e))
        }

        // Reading the error body can throw, so this step has its own catch. A missing body is
        // passed to getServerErrorByErrorBody as an empty string.
        return try {
            if (response.isSuccessful) {
                Result.Success(data = true)
            } else {
                val errorBody = response.errorBody()?.string().orEmpty()
                val error = errorHandler.getServerErrorByErrorBody(errorBody = errorBody)
                Result.Failure(error = error)
            }
        } catch (e: Exception) {
            Result.Failure(error = errorHandler.getError(exception = e))
        }
    }
}
