/*
 * Creates a QR code through the OpenPay API and wraps the outcome in a Result. The domain request
 * is mapped to a DTO together with the integrator tags, and the response body is mapped back to
 * the domain QR model.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import mx.lorneno.library.data.datasource.remote.OpenPayAPI
import mx.lorneno.library.data.mapper.qr.mapToCreateQRRequestDto
import mx.lorneno.library.data.mapper.qr.mapToLocalQR
import mx.lorneno.library.domain.datasource.QRCodeDataSource
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.qr.CreateQRCode
import mx.lorneno.library.domain.model.qr.QRCode
import mx.lorneno.library.domain.util.ErrorHandler
import mx.lorneno.library.domain.util.Result

class QRCodeRemoteDataSourceImpl(
    private val openPayAPI: OpenPayAPI,
    private val errorHandler: ErrorHandler,
    private val integratorTags: IntegratorTags
): QRCodeDataSource {

    override suspend fun createQRCode(createQR: CreateQRCode): Result<QRCode> {
        return try {
            val requestDto = createQR.mapToCreateQRRequestDto(integratorTags)
            val response = openPayAPI.createQR(requestDto)

            // A 2xx response with no body becomes Error.Unknown, not a success.
            if (response.isSuccessful) {
                response.body()?.let { dto ->
                    Result.Success(dto.mapToLocalQR())
                } ?: Result.Failure(Error.Unknown)
            } else {
                // A non-2xx response keeps the raw error body text, or an empty string when there
                // is none.
                Result.Failure(Error.Server(errorBody = response.errorBody()?.string() ?: ""))
            }

        } catch (e: Exception) {
            // Any exception thrown by the mapping or the call, network errors included, is
            // translated by the error handler.
            Result.Failure(errorHandler.getError(e))
        }
    }

}
