/*
 * Wraps the merchant profile, serial encryption and parameter update endpoints of OpenPayAPI, and
 * turns each HTTP response or thrown exception into a Result. Every public method follows the same
 * path: take the current stack trace, call the endpoint, map a non-null success body to a domain
 * model, and map an error body or exception to an Error through ErrorHandler. Failures, but not
 * empty success bodies, are also reported to Rapid7 through one of the two private helpers. The
 * helpers share PACKAGE_NAME and the session values from LogsInformationProvider.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import mx.lorneno.library.data.datasource.remote.OpenPayAPI
import mx.lorneno.library.data.datasource.remote.model.response.profile.UpdateParameterRequestDto
import mx.lorneno.library.data.mapper.profile.mapToLocalMerchantProfile
import mx.lorneno.library.data.mapper.profile.mapToLocalUpdateParameter
import mx.lorneno.library.data.mapper.smart.mapToLocalSerialEncrypt
import mx.lorneno.library.data.util.LogUtils
import mx.lorneno.library.domain.datasource.MerchantProfileDataSource
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.profile.MerchantProfile
import mx.lorneno.library.domain.model.profile.UpdateParameter
import mx.lorneno.library.domain.model.smart.SerialEncrypt
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase
import mx.lorneno.library.domain.util.ErrorHandler
import mx.lorneno.library.domain.util.LogsInformationProvider
import mx.lorneno.library.domain.util.Result

/**
 * Implements MerchantProfileDataSource on top of the remote API. It holds no mutable state, so
 * calls are independent of each other and may run in any order.
 */
class MerchantProfileRemoteDataSourceImpl(
    private val openPayAPI: OpenPayAPI,
    private val errorHandler: ErrorHandler,
    private val rapid7LoggerUseCase: Rapid7LoggerUseCase,
    private val logsInformationProvider: LogsInformationProvider,
) : MerchantProfileDataSource {

    /**
     * sends the logs to rapid7
     *
     * @param stackTrace
     * @param responseCode retrieved from response
     * @param responseMessage retrieved from response
     * @param errorMessage to add to the log
     * @param errorBody to add to the log
     */
    private suspend fun sendLogsToRapid7(
        stackTrace: Array<StackTraceElement>,
        responseCode: Int,
        responseMessage: String,
        errorMessage: String,
        errorBody: String?,
    ) {
        // If integratorTags() returns null, the elvis return leaves the method before the log is
        // built, so nothing is sent. The other provider values fall back to empty strings instead.
        // For example, errorMessage "GET_SERIAL_NUMBER", code 500, message "Server Error" and body
        // "{}" give "GET_SERIAL_NUMBER--500-Server Error-{}". A null errorBody would print as
        // "null" in the template.
        val rapid7LoggerLog = LogUtils.createRapid7LoggerLog(
            packageName = PACKAGE_NAME,
            stackTraceElementArray = stackTrace,
            integratorTags = logsInformationProvider.integratorTags() ?: return,
            merchantId = logsInformationProvider.merchantId().orEmpty(),
            message = "$errorMessage--$responseCode-$responseMessage-$errorBody",
            actionType = "SERVICE_MERCHANT_PROFILE",
            deviceId = logsInformationProvider.deviceId().orEmpty(),
            appVersion = logsInformationProvider.appVersion().orEmpty(),
        )
        // Hands the built log to the use case. This call suspends, so callers wait for it before
        // they return their Failure.
        rapid7LoggerUseCase(rapid7LoggerLog)
    }

    /**
     * sends the logs to rapid7
     *
     * @param stackTrace
     * @param exception thrown
     * @param errorMessage to add to the log
     */
    private suspend fun sendExceptionLogsToRapid7(
        stackTrace: Array<StackTraceElement>,
        errorMessage: String,
        exception: Exception,
    ) {
        // Builds the log the same way as sendLogsToRapid7, but the message is the label followed
        // by "--" and the exception message. A null message becomes the text "null" through string
        // interpolation.
        val rapid7LoggerLog = LogUtils.createRapid7LoggerLog(
            packageName = PACKAGE_NAME,
            stackTraceElementArray = stackTrace,
            integratorTags = logsInformationProvider.integratorTags() ?: return,
            merchantId = logsInformationProvider.merchantId().orEmpty(),
            message = "$errorMessage--${exception.message}",
            actionType = "SERVICE_MERCHANT_PROFILE",
            deviceId = logsInformationProvider.deviceId().orEmpty(),
            appVersion = logsInformationProvider.appVersion().orEmpty(),
        )
        // Sends the exception log through the same use case as HTTP failures, under the same
        // action type.
        rapid7LoggerUseCase(rapid7LoggerLog)
    }

    /**
     * Fetches the profile with no arguments and maps the body with mapToLocalMerchantProfile, as
     * the two serial-number variants below also do.
     */
    override suspend fun getMerchantProfile(): Result<MerchantProfile> {
        // The stack is captured at entry, before the request suspends, so the logged frames
        // describe this call site rather than wherever the coroutine resumes.
        val stackTrace = Thread.currentThread().stackTrace
        return try {
            val response = openPayAPI.getMerchantProfile()
            if (response.isSuccessful) {
                val responseBody = response.body()
                // A successful status with no body is treated as Error.Unknown, and no log is sent
                // for it.
                if (responseBody != null) {
                    Result.Success(responseBody.mapToLocalMerchantProfile())
                } else {
                    Result.Failure(Error.Unknown)
                }
            } else {
                // The error body is read into a local once because an OkHttp ResponseBody stream
                // can be consumed only once. Both the log and ErrorHandler then use the same text,
                // which is empty if there is no body.
                val errorBody = response.errorBody()?.string().orEmpty()
                sendLogsToRapid7(
                    stackTrace = stackTrace,
                    responseCode = response.code(),
                    responseMessage = response.message(),
                    errorMessage = "GET_MERCHANT_PROFILE",
                    errorBody = errorBody,
                )
                // ErrorHandler chooses the domain Error from the server's error body text, not
                // from the HTTP status code.
                Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }
        } catch (exception: Exception) {
            sendExceptionLogsToRapid7(
                stackTrace = stackTrace,
                errorMessage = "GET_MERCHANT_PROFILE",
                exception = exception,
            )
            Result.Failure(errorHandler.getError(exception))
        }
    }

    /**
     * Same flow as getMerchantProfile, but the terminal serial number is passed to the endpoint.
     * Logs use their own label, which tells the variants apart in Rapid7.
     */
    override suspend fun getMerchantProfileWithTerminalSerialNumber(terminalSerialNumber: String): Result<MerchantProfile> {
        val stackTrace = Thread.currentThread().stackTrace
        return try {
            val response =
                openPayAPI.getMerchantProfileWithTerminalSerialNumber(terminalSerialNumber = terminalSerialNumber)
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    Result.Success(responseBody.mapToLocalMerchantProfile())
                } else {
                    Result.Failure(Error.Unknown)
                }
            } else {
                val errorBody = response.errorBody()?.string().orEmpty()
                sendLogsToRapid7(
                    stackTrace = stackTrace,
                    responseCode = response.code(),
                    responseMessage = response.message(),
                    errorMessage = "GET_MERCHANT_PROFILE_WITH_TERMINAL_SERIAL_NUMBER",
                    errorBody = errorBody,
                )
                Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }
        } catch (exception: Exception) {
            sendExceptionLogsToRapid7(
                stackTrace = stackTrace,
                errorMessage = "GET_MERCHANT_PROFILE_WITH_TERMINAL_SERIAL_NUMBER",
                exception = exception,
            )
            Result.Failure(errorHandler.getError(exception))
        }
    }

    /**
     * Same flow again for the endpoint that takes a plain serial number. It returns the same
     * MerchantProfile model as the other two profile calls.
     */
    override suspend fun getMerchantProfileSerialNumber(serialNumber: String): Result<MerchantProfile> {
        val stackTrace = Thread.currentThread().stackTrace
        return try {
            val response = openPayAPI.getMerchantProfileSerialNumber(serialNumber = serialNumber)
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    Result.Success(responseBody.mapToLocalMerchantProfile())
                } else {
                    Result.Failure(Error.Unknown)
                }
            } else {
                val errorBody = response.errorBody()?.string().orEmpty()
                sendLogsToRapid7(
                    stackTrace = stackTrace,
                    responseCode = response.code(),
                    responseMessage = response.message(),
                    errorMessage = "GET_MERCHANT_PROFILE_SERIAL_NUMBER",
                    errorBody = errorBody,
                )
                Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }
        } catch (exception: Exception) {
            sendExceptionLogsToRapid7(
                stackTrace = stackTrace,
                errorMessage = "GET_MERCHANT_PROFILE_SERIAL_NUMBER",
                exception = exception,
            )
            Result.Failure(errorHandler.getError(exception))
        }
    }

    /**
     * Requests the encrypted form of a serial number and maps the body with
     * mapToLocalSerialEncrypt. Its log label is "GET_SERIAL_NUMBER", not a name derived from the
     * method.
     */
    override suspend fun getSerialEncrypt(serialNumber: String): Result<SerialEncrypt> {
        val stackTrace = Thread.currentThread().stackTrace
        return try {
            val response = openPayAPI.getSerialEncrypt(serialNumber)
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    Result.Success(responseBody.mapToLocalSerialEncrypt())
                } else {
                    Result.Failure(Error.Unknown)
                }
            } else {
                val errorBody = response.errorBody()?.string().orEmpty()
                sendLogsToRapid7(
                    stackTrace = stackTrace,
                    responseCode = response.code(),
                    responseMessage = response.message(),
                    errorMessage = "GET_SERIAL_NUMBER",
                    errorBody = errorBody,
                )
                Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }
        } catch (exception: Exception) {
            sendExceptionLogsToRapid7(
                stackTrace = stackTrace,
                errorMessage = "GET_SERIAL_NUMBER",
                exception = exception,
            )
            Result.Failure(errorHandler.getError(exception))
        }
    }

    /**
     * Sends a single merchant parameter and its new value, and returns the server's
     * UpdateParameter result. Error handling and logging match the read methods.
     */
    override suspend fun setUpdateParameters(
        merchantParam: String,
        valueParam: String,
    ): Result<UpdateParameter> {
        val stackTrace = Thread.currentThread().stackTrace
        return try {
            // Both strings go into UpdateParameterRequestDto unchanged. No validation happens
            // here, so empty values are sent as they are.
            val response = openPayAPI.setUpdateParameters(
                request = UpdateParameterRequestDto(
                    merchantParam = merchantParam,
                    valueParam = valueParam,
                ),
            )
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    // The body is mapped with mapToLocalUpdateParameter. Any exception it throws
                    // falls into the catch below.
                    Result.Success(responseBody.mapToLocalUpdateParameter())
                } else {
                    Result.Failure(Error.Unknown)
                }
            } else {
                val errorBody = response.errorBody()?.string().orEmpty()
                sendLogsToRapid7(
                    stackTrace = stackTrace,
                    responseCode = response.code(),
                    responseMessage = response.message(),
                    errorMessage = "SET_UPDATE_PARAMETERS",
                    errorBody = errorBody,
                )
                Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }
        } catch (exception: Exception) {
            sendExceptionLogsToRapid7(
                stackTrace = stackTrace,
                errorMessage = "SET_UPDATE_PARAMETERS",
                exception = exception,
            )
            Result.Failure(errorHandler.getError(exception))
        }
    }

    /**
     * PACKAGE_NAME is computed once per class load and shared by both logging helpers.
     */
    companion object {
        /**
         * Class.getPackage can return null, so the elvis operator supplies an empty string rather
         * than letting log creation receive null.
         */
        private val PACKAGE_NAME: String = MerchantProfileRemoteDataSourceImpl::class.java.`package`?.name ?: ""
    }
}
