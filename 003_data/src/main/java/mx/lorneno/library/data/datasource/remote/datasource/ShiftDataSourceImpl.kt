/*
 * Wraps the OpenPay shift endpoints as suspend calls that each return a Result instead of
 * throwing. Every public method follows the same path: capture the stack trace, call one
 * OpenPayAPI endpoint, map a 2xx body through the shift mappers into a domain model, and otherwise
 * turn the failure into an Error through ErrorHandler. Non-2xx responses go to sendLogsToRapid7
 * along with the response code, message and raw error body. Thrown exceptions go to
 * sendExceptionLogsToRapid7 instead. The methods share no mutable state, so they can be called in
 * any order and concurrently.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import mx.lorneno.library.data.datasource.remote.OpenPayAPI
import mx.lorneno.library.data.datasource.remote.model.request.shift.DayShiftListRequest
import mx.lorneno.library.data.datasource.remote.model.request.shift.ShiftReportRequest
import mx.lorneno.library.data.mapper.shift.mapToLocalCurrentShiftDetails
import mx.lorneno.library.data.mapper.shift.mapToLocalCurrentShift
import mx.lorneno.library.data.mapper.shift.mapToDto
import mx.lorneno.library.data.mapper.shift.mapToLocal
import mx.lorneno.library.data.mapper.shift.mapToLocalShiftDayDetails
import mx.lorneno.library.data.mapper.shift.mapToDomainModel
import mx.lorneno.library.data.mapper.shift.mapToLocalDayShiftList
import mx.lorneno.library.data.mapper.shift.mapToLocalShiftReport
import mx.lorneno.library.data.util.LogUtils
import mx.lorneno.library.domain.datasource.ShiftDataSource
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.shift.CurrentShiftDetails
import mx.lorneno.library.domain.model.shift.CurrentShiftResponse
import mx.lorneno.library.domain.model.shift.DayShiftListResult
import mx.lorneno.library.domain.model.shift.GetClosedShiftsRequest
import mx.lorneno.library.domain.model.shift.ShiftClosureRequest
import mx.lorneno.library.domain.model.shift.ShiftClosureResponse
import mx.lorneno.library.domain.model.shift.ShiftDayDetails
import mx.lorneno.library.domain.model.shift.ShiftReport
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase
import mx.lorneno.library.domain.util.ErrorHandler
import mx.lorneno.library.domain.util.LogsInformationProvider
import mx.lorneno.library.domain.util.Result
import kotlin.coroutines.cancellation.CancellationException

/**
 * The constructor's countryCode is fixed per instance and changes behaviour in two places:
 * getDayShiftList picks an endpoint with it, and closeShift passes it to the request mapper.
 */
class ShiftDataSourceImpl(
    private val openPayAPI: OpenPayAPI,
    private val errorHandler: ErrorHandler,
    private val rapid7LoggerUseCase: Rapid7LoggerUseCase,
    private val logsInformationProvider: LogsInformationProvider,
    private val countryCode: String,
) : ShiftDataSource {

    companion object {
        /**
         * Holds the package of this class, or an empty string when Class.package is null, and is
         * passed as the first argument of every Rapid7 log.
         */
        private val PACKAGE_NAME: String = ShiftDataSourceImpl::class.java.`package`?.name ?: ""
    }

    // Reports an unsuccessful HTTP response to Rapid7.
    private suspend fun sendLogsToRapid7(
        stackTraceElementArray: Array<StackTraceElement>,
        responseCode: Int,
        responseMessage: String,
        errorMessage: String,
        errorBody: String,
        actionType: String,
    ) {
        // Builds the message by joining the fields with dashes, so CLOSE_SHIFT, code 500, message
        // "Server Error" and body "{}" become "CLOSE_SHIFT--500-Server Error-{}".
        val message = "$errorMessage--$responseCode-$responseMessage-$errorBody"
        // Other than the message and action type, every log field comes from
        // logsInformationProvider and is read again on each call.
        rapid7LoggerUseCase(
            LogUtils.createRapid7LoggerLog(
                PACKAGE_NAME,
                stackTraceElementArray,
                logsInformationProvider.integratorTags() ?: return,
                logsInformationProvider.merchantId().orEmpty(),
                message,
                actionType,
                logsInformationProvider.deviceId().orEmpty(),
                logsInformationProvider.appVersion().orEmpty(),
            )
        )
    }

    // Reports an exception thrown while calling the shift service to Rapid7.
    private suspend fun sendExceptionLogsToRapid7(
        stackTraceElementArray: Array<StackTraceElement>,
        exception: Exception,
    ) {
        // The prefix here is always GET_SHIFT and the action is always SERVICE_SHIFT, whichever
        // public method caught the exception; a null exception message appears as "null".
        val message = "GET_SHIFT--${exception.message}"
        rapid7LoggerUseCase(
            LogUtils.createRapid7LoggerLog(
                PACKAGE_NAME,
                stackTraceElementArray,
                logsInformationProvider.integratorTags() ?: return,
                logsInformationProvider.merchantId().orEmpty(),
                message,
                "SERVICE_SHIFT",
                logsInformationProvider.deviceId().orEmpty(),
                logsInformationProvider.appVersion().orEmpty(),
            )
        )
    }

    override suspend fun getSpecificShiftDayDetails(date: String, terminalSerial: String): Result<ShiftDayDetails> {
        // Read before the first suspending call, so the trace shows the frames present when the
        // method was entered, not whatever thread later resumes the coroutine.
        val stackTrace = Thread.currentThread().stackTrace
        return try {
            val response = openPayAPI.getDayDetails(date, terminalSerial)
            if (response.isSuccessful) {
                // A 2xx response with no body, such as a 204, gives Failure(Error.Unknown) rather
                // than a Success with empty data.
                response.body()?.let {
                    Result.Success(it.mapToLocalShiftDayDetails())
                } ?: Result.Failure(Error.Unknown)
            } else {
                // A Retrofit/OkHttp error body can be read only once, so it is read into a string
                // here and that string is reused for both the log and the error mapping; when
                // there is no body it becomes an empty string.
                val errorBody = response.errorBody()?.string() ?: ""
                sendLogsToRapid7(stackTrace, response.code(), response.message(), "GET_SPECIFIC_SHIFT_DAY_DETAILS", errorBody, "SERVICE_SHIFT")
                // Gives ErrorHandler the body, so it can pick an Error for the server's response.
                Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            sendExceptionLogsToRapid7(stackTrace, e)
            // Network, parsing and mapper exceptions all end here, so callers always get a Result
            // back and never an exception from these calls.
            Result.Failure(errorHandler.getError(e))
        }
    }

    override suspend fun getDayShiftList(
        getClosedShiftsRequest: GetClosedShiftsRequest,
    ): Result<DayShiftListResult> {
        val stackTrace = Thread.currentThread().stackTrace
        return try {
            // Only date and terminalSerial go into the request body; page and size from
            // getClosedShiftsRequest are used only by the non-Peru branch.
            val request = DayShiftListRequest(getClosedShiftsRequest.date, getClosedShiftsRequest.terminalSerial)
            // Peru (country code 604) uses its own endpoint and response format
            if (countryCode == "604") {
                // The Peru endpoint has no paging parameters, and its body is wrapped in
                // DayShiftListResult.Peru so callers can tell the two response shapes apart.
                val response = openPayAPI.getDayShiftListPeru(request)
                if (response.isSuccessful) {
                    response.body()?.let {
                        Result.Success(DayShiftListResult.Peru(it.mapToLocalDayShiftList()))
                    } ?: Result.Failure(Error.Unknown)
                } else {
                    val errorBody = response.errorBody()?.string() ?: ""
                    sendLogsToRapid7(stackTrace, response.code(), response.message(), "GET_DAY_SHIFT_LIST", errorBody, "SERVICE_SHIFT")
                    // As in the other methods, both branches here give ErrorHandler only the
                    // error body, without the status code.
                    Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody = errorBody))
                }
            } else {
                // Any country code other than "604" uses this paginated endpoint, and its mapped
                // result is wrapped in DayShiftListResult.Other.
                val response = openPayAPI.getDayShiftList(
                    request,
                    getClosedShiftsRequest.page,
                    getClosedShiftsRequest.size,
                )
                if (response.isSuccessful) {
                    response.body()?.let {
                        Result.Success(DayShiftListResult.Other(it.mapToDomainModel()))
                    } ?: Result.Failure(Error.Unknown)
                } else {
                    val errorBody = response.errorBody()?.string() ?: ""
                    sendLogsToRapid7(stackTrace, response.code(), response.message(), "GET_DAY_SHIFT_LIST", errorBody, "SERVICE_SHIFT")
                    Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody = errorBody))
                }
            }
        } catch (e: Exception) {
            sendExceptionLogsToRapid7(stackTrace, e)
            Result.Failure(errorHandler.getError(e))
        }
    }

    /**
     * The shift number, date and terminal serial are passed to the endpoint unchanged; nothing
     * here validates them.
     */
    override suspend fun getCurrentShiftDetails(shift: Int, date: String, terminalSerial: String): Result<CurrentShiftDetails> {
        val stackTrace = Thread.currentThread().stackTrace
        return try {
            val response = openPayAPI.getCurrentShiftDetails(shift, date, terminalSerial)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.Success(it.mapToLocalCurrentShiftDetails())
                } ?: Result.Failure(Error.Unknown)
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                sendLogsToRapid7(stackTrace, response.code(), response.message(), "GET_CURRENT_SHIFT_DETAILS", errorBody, "SERVICE_SHIFT")
                Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }
        } catch (e: Exception) {
            sendExceptionLogsToRapid7(stackTrace, e)
            Result.Failure(errorHandler.getError(e))
        }
    }

    override suspend fun getShiftsReport(shift: String, date: String, terminalSerial: String): Result<ShiftReport> {
        val stackTrace = Thread.currentThread().stackTrace
        return try {
            val request = ShiftReportRequest(shift, date, terminalSerial)
            val response = openPayAPI.getShiftReport(request)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.Success(it.mapToLocalShiftReport())
                } ?: Result.Failure(Error.Unknown)
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                sendLogsToRapid7(stackTrace, response.code(), response.message(), "GET_SHIFT_REPORT", errorBody, "SERVICE_SHIFT")
                Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }
        } catch (e: Exception) {
            sendExceptionLogsToRapid7(stackTrace, e)
            Result.Failure(errorHandler.getError(e))
        }
    }

    override suspend fun closeShift(request: ShiftClosureRequest): Result<ShiftClosureResponse> {
        val stackTrace = Thread.currentThread().stackTrace
        return try {
            // Converts the domain request into the wire DTO before the call and includes
            // countryCode, so the same ShiftClosureRequest can produce different payloads in
            // different countries.
            val response = openPayAPI.closeShift(request.mapToDto(countryCode))
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.Success(it.mapToLocal())
                } ?: Result.Failure(Error.Unknown)
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                sendLogsToRapid7(stackTrace, response.code(), response.message(), "CLOSE_SHIFT", errorBody, "SERVICE_SHIFT")
                Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }
        } catch (e: Exception) {
            sendExceptionLogsToRapid7(stackTrace, e)
            Result.Failure(errorHandler.getError(e))
        }
    }

    /**
     * Takes only the terminal serial, so the server alone decides which shift is current; the body
     * is mapped through mapToLocalCurrentShift.
     */
    override suspend fun getCurrentShift(terminalSerial: String): Result<CurrentShiftResponse> {
        val stackTrace = Thread.currentThread().stackTrace
        return try {
            val response = openPayAPI.getCurrentShift(terminalSerial)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.Success(it.mapToLocalCurrentShift())
                } ?: Result.Failure(Error.Unknown)
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                sendLogsToRapid7(stackTrace, response.code(), response.message(), "GET_CURRENT_SHIFT", errorBody, "SERVICE_SHIFT")
                // Uses the same failure handling as the other endpoints: log with the
                // GET_CURRENT_SHIFT label, then map the body to an Error.
                Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }
        } catch (e: Exception) {
            sendExceptionLogsToRapid7(stackTrace, e)
            Result.Failure(errorHandler.getError(e))
        }
    }
}
