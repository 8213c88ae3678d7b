/*
 * Implements ReservationDataSource by calling openPayAPI, turning each response into a domain
 * model through the reservation mapper extensions, and wrapping it in Result. A successful
 * response with a null body becomes Error.Unknown. A non-successful response has its error body
 * parsed by errorHandler, and an exception is passed to errorHandler.getError. Every method except
 * getReservations captures the thread's stack trace on entry and, on either kind of failure,
 * awaits sendLogsToRapid7 before returning. createReauthorization can also start a reverse charge
 * through applyReverse when certain server errors come back.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import androidx.annotation.VisibleForTesting
import mx.lorneno.library.data.datasource.remote.OpenPayAPI
import mx.lorneno.library.data.mapper.reservation.toReauthorizationRequestDto
import mx.lorneno.library.data.mapper.reservation.mapToDtoModel
import mx.lorneno.library.data.mapper.reservation.mapToLocalModel
import mx.lorneno.library.data.mapper.reservation.toCheckOutRequestDto
import mx.lorneno.library.data.mapper.reservation.toDomainCheckOutAuthorization
import mx.lorneno.library.data.mapper.reservation.toDomainReservationDetails
import mx.lorneno.library.data.mapper.reservation.mapToLocalReservationsList
import mx.lorneno.library.data.mapper.reservation.toDomainTransactionReauth
import mx.lorneno.library.data.util.LogUtils
import mx.lorneno.library.domain.datasource.ReservationDataSource
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.eglobal.ReverseRequest
import mx.lorneno.library.domain.model.reservation.CheckOutAuthorization
import mx.lorneno.library.domain.model.reservation.CheckOutTransaction
import mx.lorneno.library.domain.model.reservation.GetReservationsRequest
import mx.lorneno.library.domain.model.reservation.Reauthorization
import mx.lorneno.library.domain.model.reservation.Reservation
import mx.lorneno.library.domain.model.reservation.ReservationDetails
import mx.lorneno.library.domain.model.reservation.TransactionReauthorization
import mx.lorneno.library.domain.model.reservation.cancellation.CheckInCancellationRequest
import mx.lorneno.library.domain.model.reservation.cancellation.CheckInCancellationResponse
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase
import mx.lorneno.library.domain.usecase.transaction.ReverseChargeUseCase
import mx.lorneno.library.domain.util.AsyncExecutor
import mx.lorneno.library.domain.util.ErrorHandler
import mx.lorneno.library.domain.util.LogsInformationProvider
import mx.lorneno.library.domain.util.Result

/**
 * Every collaborator is injected through the constructor. The logging helpers and
 * reverseChargeUseCase are used only on failure paths.
 */
internal class ReservationDataSourceImpl(
    private val openPayAPI: OpenPayAPI,
    private val errorHandler: ErrorHandler,
    private val logsInformationProvider: LogsInformationProvider,
    private val rapid7LoggerUseCase: Rapid7LoggerUseCase,
    private val asyncExecutor: AsyncExecutor,
    private val reverseChargeUseCase: ReverseChargeUseCase,
) : ReservationDataSource {

    companion object {
        /**
         * Computed once for the class and passed as packageName in every log this class builds.
         */
        private val PACKAGE_NAME = ReservationDataSourceImpl::class.java.`package`?.name.orEmpty()
    }

    /**
     * Builds one log from the caller's stack trace and message, then awaits rapid7LoggerUseCase
     * with it. className is passed on as actionType. Failures of the logger itself are not caught
     * here.
     */
    private suspend fun sendLogsToRapid7(
        stackTrace: Array<StackTraceElement>,
        exception: String,
        className: String,
    ) {
        // All four provider values are read before the log is built. Only integratorTags is
        // required.
        val integratorTags = logsInformationProvider.integratorTags()
        val merchantId = logsInformationProvider.merchantId()
        val deviceIdentifier = logsInformationProvider.deviceId()
        val appVersion = logsInformationProvider.appVersion()

        // If integratorTags is null, the `?: return` leaves the method while the arguments are
        // still being evaluated. No log is built or sent. The other nullable values are replaced
        // with orEmpty instead.
        val log = LogUtils.createRapid7LoggerLog(
            packageName = PACKAGE_NAME,
            stackTraceElementArray = stackTrace,
            integratorTags = integratorTags ?: return,
            merchantId = merchantId.orEmpty(),
            message = exception,
            actionType = className,
            deviceId = deviceIdentifier.orEmpty(),
            appVersion = appVersion.orEmpty(),
        )
        rapid7LoggerUseCase(log)
    }

    @VisibleForTesting
    fun applyReverse(orderId: String, internalFolio: String, reasonReverse: Int = 0) {
        val reverseRequest = ReverseRequest(orderId = orderId, capture = true, internalFolio = internalFolio)
        if (reasonReverse > 0) {
            reverseRequest.reasonReverse = reasonReverse
        }
        // applyReverse is not a suspend function, so the use case is invoked inside the block
        // given to asyncExecutor.run. Its result is never read here.
        asyncExecutor.run {
            reverseChargeUseCase(reverseRequest)
        }
    }

    /**
     * Returns the reservation list for a terminal, date and room folio. The list is mapped from
     * data.history in the response body.
     */
    override suspend fun getReservations(request: GetReservationsRequest): Result<List<Reservation>> {
        try {
            // request.offset and request.limit are sent as the offset and limit query values. This
            // method sends nothing to Rapid7 on any failure, unlike the other calls in this class.
            val response = openPayAPI.getReservations(
                idTerminal = request.terminalSerial,
                date = request.date,
                roomFolio = request.roomFolio,
                limit = request.limit,
                offset = request.offset,
            )

            if (!response.isSuccessful) {
                // A missing error body is read as an empty string before errorHandler parses it.
                val errorBody = response.errorBody()?.string().orEmpty()
                return Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }

            return response.body()?.let {
                Result.Success(it.data.history.mapToLocalReservationsList())
            } ?: Result.Failure(Error.Unknown)
        } catch (e: Exception) {
            // Catches exceptions thrown by the call, by reading the error body and by mapping. All
            // of them are converted through errorHandler.getError.
            return Result.Failure(errorHandler.getError(e))
        }
    }

    override suspend fun getReservationDetails(transactionId: String): Result<ReservationDetails> {
        // Captured before the try so that the error branch and the catch block both log the same
        // call stack from method entry.
        val stackTrace = Thread.currentThread().stackTrace
        try {
            val response = openPayAPI.getReservationDetails(transactionId = transactionId)

            if (response.isSuccessful) {
                return response.body()?.let {
                    Result.Success(it.toDomainReservationDetails())
                } ?: Result.Failure(Error.Unknown)
            } else {
                val errorBody = response.errorBody()?.string().orEmpty()
                val errorFromServer = errorHandler.getServerErrorByErrorBody(errorBody)
                // The message combines the server error's code, message and errorBody. For
                // example, it reads SMART_GET_RESERVATION_DETAILS--<code>-<message>-<errorBody>.
                // The failure is returned only after logging finishes.
                sendLogsToRapid7(
                    stackTrace!!,
                    "SMART_GET_RESERVATION_DETAILS--${errorFromServer.code}-${errorFromServer.message}-${errorFromServer.errorBody}",
                    "SERVICE_GET_RESERVATION_DETAILS"
                )
                return Result.Failure(errorFromServer)
            }
        } catch (e: Exception) {
            // If e.message is null, the string template writes the word null into the log message.
            sendLogsToRapid7(stackTrace!!, "SMART_GET_RESERVATION_DETAILS--${e.message}", "SERVICE_GET_RESERVATION_DETAILS")
            return Result.Failure(errorHandler.getError(e))
        }
    }

    override suspend fun createReauthorization(reauthorization: Reauthorization): Result<TransactionReauthorization> {
        val stackTrace = Thread.currentThread().stackTrace
        try {
            // The domain-to-DTO mapping runs inside the try, so an exception thrown while mapping
            // is logged and returned as a failure.
            val request = reauthorization.toReauthorizationRequestDto()
            val response = openPayAPI.createReauthorization(reauthorizationRequestDto = request)

            return if (response.isSuccessful) {
                response.body()?.let {
                    Result.Success(it.toDomainTransactionReauth())
                } ?: Result.Failure(Error.Unknown)
            } else {
                val errorBody = response.errorBody()?.string().orEmpty()
                val errorFromServer = errorHandler.getServerErrorByErrorBody(errorBody)
                sendLogsToRapid7(
                    stackTrace!!,
                    "SMART_CREATE_REAUTHORIZATION--${errorFromServer.code}-${errorFromServer.message}-${errorFromServer.errorBody}",
                    "SERVICE_CREATE_REAUTHORIZATION"
                )
                // Timeouts and server-side failures trigger a reverse of the reauthorization
                if (errorFromServer is Error.TimeOut ||
                    errorFromServer is Error.BadGateway ||
                    errorFromServer is Error.ServiceUnavailable ||
                    errorFromServer is Error.InternalServer
                ) {
                    // The reverse uses the reauthorization's orderId and internalFolio and is
                    // started before the failure is returned. The caller gets the same failure
                    // whether or not a reverse was started. Exceptions caught below never start a
                    // reverse; only these four parsed server errors do.
                    applyReverse(reauthorization.orderId, reauthorization.internalFolio, reasonReverse = 68)
                }
                Result.Failure(errorFromServer)
            }
        } catch (e: Exception) {
            // On this path the reauthorization is logged and failed, but no reverse is requested.
            sendLogsToRapid7(stackTrace!!, "SMART_CREATE_REAUTHORIZATION--${e.message}", "SERVICE_CREATE_REAUTHORIZATION")
            return Result.Failure(errorHandler.getError(e))
        }
    }

    override suspend fun checkInCancellation(request: CheckInCancellationRequest): Result<CheckInCancellationResponse> {
        val stackTrace = Thread.currentThread().stackTrace
        try {
            // Mapping the request into its DTO happens inside the try, so an error while mapping
            // is logged and returned like a network failure.
            val requestDto = request.mapToDtoModel()
            val response = openPayAPI.checkInCancellation(request = requestDto)

            return if (response.isSuccessful) {
                response.body()?.let {
                    // The response DTO is converted with mapToLocalModel. A null body gives
                    // Error.Unknown, as in the other calls.
                    Result.Success(it.mapToLocalModel())
                } ?: Result.Failure(Error.Unknown)
            } else {
                val errorBody = response.errorBody()?.string().orEmpty()
                val errorFromServer = errorHandler.getServerErrorByErrorBody(errorBody)
                sendLogsToRapid7(
                    stackTrace!!,
                    "SMART_CHECK_IN_CANCELLATION--${errorFromServer.code}-${errorFromServer.message}-${errorFromServer.errorBody}",
                    "SERVICE_CHECK_IN_CANCELLATION"
                )
                Result.Failure(errorFromServer)
            }
        } catch (e: Exception) {
            sendLogsToRapid7(stackTrace!!, "SMART_CHECK_IN_CANCELLATION--${e.message}", "SERVICE_CHECK_IN_CANCELLATION")
            return Result.Failure(errorHandler.getError(e))
        }
    }

    /**
     * Sends the mapped checkout transaction and converts a successful body into a
     * CheckOutAuthorization. Failures follow the same log-then-return pattern as the other calls.
     */
    override suspend fun makeCheckOut(checkOutTransaction: CheckOutTransaction): Result<CheckOutAuthorization> {
        val stackTrace = Thread.currentThread().stackTrace
        try {
            val response = openPayAPI.makeCheckOut(checkOutTransaction.toCheckOutRequestDto())

            return if (response.isSuccessful) {
                return response.body()?.let {
                    Result.Success(it.toDomainCheckOutAuthorization())
                } ?: Result.Failure(Error.Unknown)
            } else {
                val errorBody = response.errorBody()?.string().orEmpty()
                val errorFromServer = errorHandler.getServerErrorByErrorBody(errorBody)
                // Only the server's error is logged here. No reverse is attempted for a failed
                // checkout.
                sendLogsToRapid7(
                    stackTrace!!,
                    "SMART_MAKE_CHECKOUT--${errorFromServer.code}-${errorFromServer.message}-${errorFromServer.errorBody}",
                    "SERVICE_MAKE_CHECKOUT"
                )
                Result.Failure(errorFromServer)
            }
        } catch (e: Exception) {
            // Exceptions thrown by the request mapping, the call or the response mapping all end
            // up here, are logged under the checkout action type and are converted by
            // errorHandler.
            sendLogsToRapid7(stackTrace!!, "SMART_MAKE_CHECKOUT--${e.message}", "SERVICE_MAKE_CHECKOUT")
            return Result.Failure(errorHandler.getError(e))
        }
    }
}
