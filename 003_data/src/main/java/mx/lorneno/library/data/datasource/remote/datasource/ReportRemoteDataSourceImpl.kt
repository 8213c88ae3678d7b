/*
 * Fetches sales, totalized and tips reports for a date and terminal serial through OpenPayAPI and
 * wraps each outcome in a Result. The three public methods share the same steps. They capture the
 * current stack trace, make the call, map a successful body to a domain model, and turn exceptions
 * or non-success responses into a Failure. Before any Failure is returned, a message tagged with
 * the report type goes through sendLogsToRapid7, which builds the log entry and passes it to
 * rapid7LoggerUseCase.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import mx.lorneno.library.data.datasource.remote.OpenPayAPI
import mx.lorneno.library.data.mapper.reports.mapToLocalReport
import mx.lorneno.library.data.mapper.reports.mapToLocalTipsReport
import mx.lorneno.library.data.mapper.reports.mapToLocal
import mx.lorneno.library.data.util.LogUtils
import mx.lorneno.library.domain.datasource.ReportRemoteDataSource
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.reports.Report
import mx.lorneno.library.domain.model.reports.TipsReport
import mx.lorneno.library.domain.model.reports.TotalizedReport
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase
import mx.lorneno.library.domain.util.ErrorHandler
import mx.lorneno.library.domain.util.LogsInformationProvider
import mx.lorneno.library.domain.util.Result

class ReportRemoteDataSourceImpl(
    private val openPayAPI: OpenPayAPI,
    private val errorHandler: ErrorHandler,
    private val logsInformationProvider: LogsInformationProvider,
    private val rapid7LoggerUseCase: Rapid7LoggerUseCase
) : ReportRemoteDataSource {

    companion object {
        /**
         * Falls back to an empty string when the class reports no package, so the log always gets
         * a non-null source name.
         */
        private val PACKAGE_NAME = ReportRemoteDataSourceImpl::class.java.`package`?.name ?: ""
    }

    /**
     * Gathers merchant, device, version and integrator details from logsInformationProvider and
     * turns them into one log entry with LogUtils.
     */
    private suspend fun sendLogsToRapid7(
        stackTrace: Array<StackTraceElement>,
        message: String,
        actionType: String
    ) {
        val integratorTags = logsInformationProvider.integratorTags()
        val merchantId = logsInformationProvider.merchantId()
        val deviceId = logsInformationProvider.deviceId()
        val appVersion = logsInformationProvider.appVersion()

        // A null integratorTags makes the `?: return` leave the method before the entry is built,
        // so nothing is sent. Null merchant, device or version values become empty strings
        // instead.
        val log = LogUtils.createRapid7LoggerLog(
            PACKAGE_NAME,
            stackTrace,
            integratorTags ?: return,
            merchantId.orEmpty(),
            message,
            actionType,
            deviceId.orEmpty(),
            appVersion.orEmpty()
        )

        rapid7LoggerUseCase(log)
    }

    override suspend fun getReport(date: String, terminalSerial: String): Result<Report> {
        // Taken before the network call suspends, so the logged trace shows the path into this
        // method, not the frames the coroutine resumes on.
        val stackTrace = Thread.currentThread().stackTrace

        // Catches only exceptions thrown by the API call itself. The early return skips the
        // response handling below.
        val response = try {
            openPayAPI.getReport(date, terminalSerial)
        } catch (ex: Exception) {
            val message = "SMART_GET_SALES_REPORT--${ex.message}"

            sendLogsToRapid7(stackTrace, message, "SERVICE_GET_SALES_REPORT")

            return Result.Failure(errorHandler.getError(ex))
        }

        return try {
            if (response.isSuccessful) {
                // A successful response with a null body still yields Failure(Error.Unknown),
                // never a Success.
                response.body()?.let {
                    Result.Success(it.mapToLocalReport())
                } ?: Result.Failure(Error.Unknown)
            } else {
                // An absent error body is passed on as an empty string. If reading the body
                // throws, the outer catch logs and handles the exception.
                val error = errorHandler.getServerErrorByErrorBody(
                    response.errorBody()?.string() ?: ""
                )

                // For example, code 404, message "Not found" and body "{}" give
                // "SMART_GET_SALES_REPORT--404-Not found-{}".
                val message = "SMART_GET_SALES_REPORT--" +
                        "${error.code}-${error.message}-${error.errorBody}"

                sendLogsToRapid7(stackTrace, message, "SERVICE_GET_SALES_REPORT")

                Result.Failure(error)
            }
        } catch (ex: Exception) {
            val message = "SMART_GET_SALES_REPORT--${ex.message}"

            sendLogsToRapid7(stackTrace, message, "SERVICE_GET_SALES_REPORT")

            Result.Failure(errorHandler.getError(ex))
        }
    }

    /**
     * Follows the same steps as getReport, but maps the body with mapToLocal and logs under the
     * totalized-report tags.
     */
    override suspend fun getTotalizedReport(
        date: String,
        serial: String
    ): Result<TotalizedReport> {
        val stackTrace = Thread.currentThread().stackTrace

        val response = try {
            openPayAPI.getTotalizedReport(date, serial)
        } catch (ex: Exception) {
            val message = "SMART_GET_TOTALIZED_REPORT--${ex.message}"

            sendLogsToRapid7(stackTrace, message, "SERVICE_GET_TOTALIZED_REPORT")

            return Result.Failure(errorHandler.getError(ex))
        }

        return try {
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.Success(it.mapToLocal())
                } ?: Result.Failure(Error.Unknown)
            } else {
                val error = errorHandler.getServerErrorByErrorBody(
                    response.errorBody()?.string() ?: ""
                )

                val message = "SMART_GET_TOTALIZED_REPORT--" +
                        "${error.code}-${error.message}-${error.errorBody}"

                sendLogsToRapid7(stackTrace, message, "SERVICE_GET_TOTALIZED_REPORT")

                Result.Failure(error)
            }
        } catch (ex: Exception) {
            val message = "SMART_GET_TOTALIZED_REPORT--${ex.message}"

            sendLogsToRapid7(stackTrace, message, "SERVICE_GET_TOTALIZED_REPORT")

            Result.Failure(errorHandler.getError(ex))
        }
    }

    /**
     * Follows the same steps as getReport, but maps the body with mapToLocalTipsReport and logs
     * under the tips-report tags.
     */
    override suspend fun getTipsReport(
        date: String,
        serial: String
    ): Result<TipsReport> {
        val stackTrace = Thread.currentThread().stackTrace

        val response = try {
            openPayAPI.getTipsReport(date, serial)
        } catch (ex: Exception) {
            val message = "SMART_GET_TIPS_REPORT--${ex.message}"

            sendLogsToRapid7(stackTrace, message, "SERVICE_GET_TIPS_REPORT")

            return Result.Failure(errorHandler.getError(ex))
        }

        return try {
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.Success(it.mapToLocalTipsReport())
                } ?: Result.Failure(Error.Unknown)
            } else {
                val error = errorHandler.getServerErrorByErrorBody(
                    response.errorBody()?.string() ?: ""
                )

                val message = "SMART_GET_TIPS_REPORT--" +
                        "${error.code}-${error.message}-${error.errorBody}"

                sendLogsToRapid7(stackTrace, message, "SERVICE_GET_TIPS_REPORT")

                // Returns the same error object whose code, message and body were written into the
                // log message above.
                Result.Failure(error)
            }
        } catch (ex: Exception) {
            val message = "SMART_GET_TIPS_REPORT--${ex.message}"

            sendLogsToRapid7(stackTrace, message, "SERVICE_GET_TIPS_REPORT")

            Result.Failure(errorHandler.getError(ex))
        }
    }
}
