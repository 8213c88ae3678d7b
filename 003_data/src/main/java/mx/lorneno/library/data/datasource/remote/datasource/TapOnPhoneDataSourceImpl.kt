/*
 * Sends a smartphone registration to OpenPayAPI after mapping the domain request to its DTO, and
 * reports the outcome as a Result<Boolean>. Failures go through ErrorHandler in the same way as
 * the remote-config call.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import mx.lorneno.library.data.datasource.remote.OpenPayAPI
import mx.lorneno.library.data.mapper.taponphone.mapToRequestDto
import mx.lorneno.library.domain.datasource.TapOnPhoneDataSource
import mx.lorneno.library.domain.model.taponphone.RegisterSmartphoneRequest
import mx.lorneno.library.domain.util.ErrorHandler
import mx.lorneno.library.domain.util.Result

class TapOnPhoneDataSourceImpl(
    private val openPayAPI: OpenPayAPI,
    private val errorHandler: ErrorHandler
) : TapOnPhoneDataSource {

    override suspend fun registerSmartphone(registerSmartphoneRequest: RegisterSmartphoneRequest): Result<Boolean> {
        return try {
            val response = openPayAPI.registerSmartphone(
                registerSmartphoneRequest.mapToRequestDto()
            )
            if (response.isSuccessful) {
                // The response body is ignored, so any successful status yields true. False is
                // never returned, and callers learn of failure only through Result.Failure.
                Result.Success(true)
            } else {
                val errorMessage = response.errorBody()?.string() ?: ""
                Result.Failure(errorHandler.getServerErrorByErrorBody(errorMessage))
            }
        } catch (exception: Exception) {
            // Exceptions thrown by the mapping or by the call, such as network errors, become a
            // domain error here instead of propagating.
            Result.Failure(errorHandler.getError(exception))
        }
    }
}
