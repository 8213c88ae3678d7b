/*
 * Implements the domain's remote data source for Geopagos: it calls GeopagosAPI and turns each
 * HTTP outcome into a Result. Each method follows the same path. Where needed it maps the domain
 * request to a DTO, calls the API, and on success maps a non-null body back to a domain model,
 * while a null body becomes Error.Unknown. A non-2xx response is saved as a LocalLog through
 * InsertLogUseCase and then returned as Error.Server. Any exception thrown in the try block is
 * handed to ErrorHandler to pick the Error. The methods keep no shared mutable state, so they can
 * be called in any order.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import mx.lorneno.library.data.ChargeRequestMapper
import mx.lorneno.library.data.ChargeResponseMapper
import mx.lorneno.library.data.RefundRequestMapper
import mx.lorneno.library.data.RefundResponseMapper
import mx.lorneno.library.data.datasource.remote.GeopagosAPI
import mx.lorneno.library.domain.datasource.GeopagosRemoteDataSource
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.LocalLog
import mx.lorneno.library.domain.model.geopagos.PaymentConfirmation
import mx.lorneno.library.domain.model.geopagos.PresentChargeRequest
import mx.lorneno.library.domain.model.geopagos.PresentRefundRequest
import mx.lorneno.library.domain.model.geopagos.RefundConfirmation
import mx.lorneno.library.domain.usecase.log.InsertLogUseCase
import mx.lorneno.library.domain.util.ErrorHandler
import mx.lorneno.library.domain.util.Result

internal class GeopagosRemoteDataSourceImpl(

    private val geopagosAPI: GeopagosAPI,

    private val errorHandler: ErrorHandler,

    private val insertLogUseCase: InsertLogUseCase
) : GeopagosRemoteDataSource {

    /**
     * The read modes come from the nested data.attributes.readerConfig path of the configuration
     * body; a successful reply with no body yields Error.Unknown, not an empty list.
     */
    override suspend fun getDeviceReadModes(serial: String): Result<List<String>> {
        try {
            val response = geopagosAPI.getDeviceConfiguration(serial)
            if (response.isSuccessful) {
                val responseData = response.body()
                if (responseData != null) {
                    return Result.Success(responseData.data.attributes.readerConfig.readModes)
                }else{
                    return Result.Failure(Error.Unknown)
                }
            }else{
                // OkHttp's ResponseBody.string() reads and closes the body, so it is read just
                // once here; a missing error body becomes "" so the log always has a message.
                val message = response.errorBody()?.string() ?: ""
                // Arguments in order: 0, an operation tag, the request input (the serial here),
                // the error body text, the HTTP status code and the reason phrase; for example, a
                // 404 with no body logs message "" and code 404.
                val localLog = LocalLog(
                    0,
                    "GET_READ_MODES_GEOPAGOS",
                    serial,
                    message,
                    response.code(),
                    response.message()
                )
                // The log is written before returning, and if this insert throws, the catch below
                // returns ErrorHandler's error instead of Error.Server.
                insertLogUseCase(localLog)
                return Result.Failure(Error.Server())
            }
        }catch (e: Exception){
            // Failures from the network call, body parsing, response mapping or log insertion all
            // end up here.
            return Result.Failure(errorHandler.getError(e))
        }
    }

    /**
     * The domain request is mapped to a DTO before the try body calls the API, so a mapping
     * exception is also routed to ErrorHandler.
     */
    override suspend fun requestCharge(chargeRequest: PresentChargeRequest): Result<PaymentConfirmation> {
        try {
            val chargeRequestMapped = ChargeRequestMapper.toDto(chargeRequest)
            val response = geopagosAPI.requestCharge(chargeRequestMapped)
            if (response.isSuccessful){
                val responseBody = response.body()
                if (responseBody != null){
                    return Result.Success(ChargeResponseMapper.toDomain(responseBody))
                }else{
                    return Result.Failure(Error.Unknown)
                }
            }else{
                val message = response.errorBody()?.string() ?: ""
                // The logged input is chargeRequestMapped.toString(), so the log holds whatever
                // the DTO's toString renders, not the domain object.
                val localLog = LocalLog(
                    0,
                    "REQUEST_CHARGE_GEOPAGOS",
                    chargeRequestMapped.toString(),
                    message,
                    response.code(),
                    response.message()
                )
                insertLogUseCase(localLog)
                return Result.Failure(Error.Server())
            }
        }catch (e: Exception){
            return Result.Failure(errorHandler.getError(e))
        }
    }

    /**
     * The body is never read, so any 2xx status gives Success(true); this method never returns
     * Success(false), because every failure comes back as Result.Failure.
     */
    override suspend fun confirmCharge(refNumber: String): Result<Boolean> {
        try {
            val response = geopagosAPI.confirmCharge(refNumber)
            if (response.isSuccessful){
                return Result.Success(true)
            }else{
                val message = response.errorBody()?.string() ?: ""
                val localLog = LocalLog(
                    0,
                    "CONFIRM_CHARGE_GEOPAGOS",
                    refNumber,
                    message,
                    response.code(),
                    response.message()
                )
                insertLogUseCase(localLog)
                return Result.Failure(Error.Server())
            }
        }catch (e: Exception){
            return Result.Failure(errorHandler.getError(e))
        }
    }

    /**
     * Works like confirmCharge: only the status code decides the result, and a non-2xx reply logs
     * the refNumber under its own tag.
     */
    override suspend fun confirmRefund(refNumber: String): Result<Boolean> {
        try {
            val response = geopagosAPI.confirmRefund(refNumber)
            if (response.isSuccessful){
                return Result.Success(true)
            }else{
                val message = response.errorBody()?.string() ?: ""
                val localLog = LocalLog(
                    0,
                    "CONFIRM_REFUND_GEOPAGOS",
                    refNumber,
                    message,
                    response.code(),
                    response.message()
                )
                insertLogUseCase(localLog)
                return Result.Failure(Error.Server())
            }

        }catch (e: Exception){
            return Result.Failure(errorHandler.getError(e))
        }
    }

    override suspend fun requestRefund(refundRequest: PresentRefundRequest): Result<RefundConfirmation> {
        try {
            val refundRequestMapped = RefundRequestMapper.toDto(refundRequest)
            val response = geopagosAPI.requestRefund(refundRequestMapped)
            if (response.isSuccessful){
                val responseBody = response.body()
                if (responseBody != null){
                    return Result.Success(RefundResponseMapper.toDomain(responseBody))
                }else{
                    return Result.Failure(Error.Unknown)
                }
            }else{
                val message = response.errorBody()?.string() ?: ""
                // The mapped refund DTO's toString() is logged as the request input, the same way
                // requestCharge logs its DTO.
                val localLog = LocalLog(
                    0,
                    "REQUEST_REFUND_GEOPAGOS",
                    refundRequestMapped.toString(),
                    message,
                    response.code(),
                    response.message()
                )
                insertLogUseCase(localLog)
                return Result.Failure(Error.Server())
            }
        }catch (e: Exception){
            // Of these methods, only requestRefund also prints the stack trace before ErrorHandler
            // maps the exception.
            e.printStackTrace()
            return Result.Failure(errorHandler.getError(e))
        }
    }
}
