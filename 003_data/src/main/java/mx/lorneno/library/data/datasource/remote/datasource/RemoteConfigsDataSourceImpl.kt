/*
 * Fetches the remote configuration through OpenPayAPI and turns every outcome into a Result. A
 * mapped body becomes Success, while a missing body, an HTTP error or a thrown exception becomes a
 * Failure whose error comes from ErrorHandler.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import mx.lorneno.library.data.datasource.remote.OpenPayAPI
import mx.lorneno.library.data.mapper.remoteConfigs.mapToLocalModel
import mx.lorneno.library.domain.datasource.RemoteConfigsDataSource
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.remoteConfigs.RemoteConfigs
import mx.lorneno.library.domain.util.ErrorHandler
import mx.lorneno.library.domain.util.Result

class RemoteConfigsDataSourceImpl(
    private val openPayAPI: OpenPayAPI,
    private val errorHandler: ErrorHandler
) : RemoteConfigsDataSource {

    override suspend fun getRemoteConfigs(): Result<RemoteConfigs> {
        return try {
            val response = openPayAPI.getRemoteConfigs()
            if (response.isSuccessful) {
                val result = response.body()?.mapToLocalModel()
                // A successful status with no body, or a body that maps to null, has nothing to
                // return, so it is reported as Error.Unknown rather than as a server error.
                if (result == null) {
                    Result.Failure(Error.Unknown)
                } else {
                    Result.Success(result)
                }
            } else {
                // ErrorHandler parses the error body text, and an empty string is passed when the
                // response carries none.
                val errorMessage = response.errorBody()?.string() ?: ""
                Result.Failure(errorHandler.getServerErrorByErrorBody(errorMessage))
            }
        } catch (exception: Exception) {
            Result.Failure(errorHandler.getError(exception))
        }
    }
}
