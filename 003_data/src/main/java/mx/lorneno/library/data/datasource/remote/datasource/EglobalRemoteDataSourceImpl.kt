/*
 * Wraps each OpenPayAPI endpoint used by the payment terminal in a suspend method that returns a
 * Result instead of throwing. Every method follows the same path: map the domain request to a DTO
 * with a mapper extension, call the API, then branch on the HTTP status. For a non-2xx status it
 * reads the error body once, logs it to Rapid7 through sendLogsToRapid7 and turns it into an
 * Error. For a 2xx status it maps the body to a domain model, or returns Error.Unknown when the
 * body is null. Other exceptions are logged and converted by errorHandler.getError, while
 * coroutine cancellation is rethrown. The class holds only its injected collaborators and no
 * mutable state, so calls do not depend on one another or on their order.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import mx.lorneno.library.data.datasource.remote.OpenPayAPI
import mx.lorneno.library.data.datasource.remote.model.request.eglobal.GetMerchantRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.eglobal.TerminalCapacityRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.TransactionResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.ChargeResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.MerchantResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.PlanResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.RSAKeyResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.TMSCertificateResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.TerminalKeysResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.UpdateDigitalSignatureResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.smart.UpdateTerminalResponseDto
import mx.lorneno.library.data.mapper.eglobal.mapToDomain
import mx.lorneno.library.data.mapper.eglobal.mapToFirmwareDTO
import mx.lorneno.library.data.mapper.eglobal.mapToGetMerchantDto
import mx.lorneno.library.data.mapper.eglobal.mapToLocalBinList
import mx.lorneno.library.data.mapper.eglobal.mapToLocalKeysList
import mx.lorneno.library.data.mapper.eglobal.mapToLocalMerchant
import mx.lorneno.library.data.mapper.eglobal.mapToLocalModel
import mx.lorneno.library.data.mapper.eglobal.mapToLocalPlan
import mx.lorneno.library.data.mapper.eglobal.mapToLocalTerminalKeys
import mx.lorneno.library.data.mapper.eglobal.mapToRefundChargeRequestDto
import mx.lorneno.library.data.mapper.eglobal.mapToReverseRequestDto
import mx.lorneno.library.data.mapper.eglobal.mapToTerminalCapacityRequestDto
import mx.lorneno.library.data.mapper.eglobal.mapToTerminalKeysRequestDto
import mx.lorneno.library.data.mapper.eglobal.mapToUpdateDigitalSignatureRequestDto
import mx.lorneno.library.data.mapper.eglobal.toCharge
import mx.lorneno.library.data.mapper.eglobal.toCreateChargeRequestDto
import mx.lorneno.library.data.mapper.smart.mapToLocalUpdateTerminal
import mx.lorneno.library.data.mapper.smart.mapToUpdateTerminalDto
import mx.lorneno.library.data.mapper.transaction.mapToLocalTransaction
import mx.lorneno.library.data.mapper.viergeconciliationreport.mapToRemoteRequestDto
import mx.lorneno.library.data.util.LogUtils
import mx.lorneno.library.domain.datasource.EglobalRemoteDataSource
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.DeviceInfo
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.eglobal.Bin
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.eglobal.FirmwareUpdateStatusRequest
import mx.lorneno.library.domain.model.eglobal.GetMerchant
import mx.lorneno.library.domain.model.eglobal.Merchant
import mx.lorneno.library.domain.model.eglobal.RSAKey
import mx.lorneno.library.domain.model.eglobal.RefundRequest
import mx.lorneno.library.domain.model.eglobal.ReverseRequest
import mx.lorneno.library.domain.model.eglobal.TMSCertificate
import mx.lorneno.library.domain.model.eglobal.TerminalCapacity
import mx.lorneno.library.domain.model.eglobal.TerminalKeysRequest
import mx.lorneno.library.domain.model.eglobal.TerminalKeysResponse
import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureRequest
import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureResponse
import mx.lorneno.library.domain.model.smart.request.UpdateTerminalRequest
import mx.lorneno.library.domain.model.smart.response.UpdateTerminalResponse
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.model.viergeconciliationreport.ViergeConciliationReportInfo
import mx.lorneno.library.domain.repository.ApiConnectionRepository
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase
import mx.lorneno.library.domain.util.AsyncExecutor
import mx.lorneno.library.domain.util.ErrorHandler
import mx.lorneno.library.domain.util.Result
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.ResponseBody
import retrofit2.Response

//region TERMINAL
class EglobalRemoteDataSourceImpl(
    private val openPayAPI: OpenPayAPI,
    private val errorHandler: ErrorHandler,
    private val integratorTags: IntegratorTags,
    private val rapid7LoggerUseCase: Rapid7LoggerUseCase,
    private val deviceInfo: DeviceInfo,
    private val connectionRepository: ApiConnectionRepository,
    private val asyncExecutor: AsyncExecutor,
) : EglobalRemoteDataSource {

    /**
     * The merchant id is looked up again for every log rather than cached, so each log carries
     * whatever id the connection repository holds when that log is built.
     */
    private suspend fun getMerchantId() = connectionRepository.getMerchantId()
    
    // Función auxiliar interna para enviar logs a Rapid7
    internal suspend fun sendLogsToRapid7(
        elements: Array<StackTraceElement>,
        message: String,
        actionType: String,
        severity: String = "ERROR"
    ) {
        val merchantId = getMerchantId()
        // The caller supplies only the stack, the text, the action type and the severity; the
        // package name, integrator tags, merchant id, device serial and app version are filled in
        // here, so every log from this class carries the same identifying fields.
        val log = LogUtils.createRapid7LoggerLog(
            PACKAGE_NAME,
            elements,
            integratorTags,
            merchantId,
            message,
            actionType,
            deviceInfo.deviceSerial,
            deviceInfo.appVersion,
            severity
        )
        // This call is awaited inline. If it throws inside one of the try blocks below, the
        // method's own catch logs again and returns a Failure. If it throws from inside a catch
        // block, the exception leaves the method uncaught.
        rapid7LoggerUseCase.invoke(log)
    }

    override suspend fun getBines(forceUpdate: Boolean): Result<List<Bin>> {
        // The stack is captured before the first suspension point, so it shows the call path that
        // entered the method and not the thread the coroutine later resumes on. The same array is
        // reused by every log this call sends.
        val elements = Thread.currentThread().stackTrace
        return try {
            // forceUpdate is passed to the API unchanged; this method does no caching of its own.
            val response = openPayAPI.getBines(forceUpdate)
            // Retrofit treats only 200..299 as successful, so every other status, including
            // redirects that were not followed, takes this branch.
            if (response.isSuccessful.not()) {
                // The error body can be read only once, so it is turned into a string here and
                // that string is reused for the log and for the error mapping. A missing body
                // becomes an empty string.
                val errorBody = response.errorBody()?.string().orEmpty()
                // With a 404 whose reason phrase is "Not Found" and whose body is {"a":1}, the
                // logged message is GET_BINES--404-Not Found-{"a":1}. Under HTTP/2 the reason
                // phrase is usually empty, which leaves two adjacent dashes.
                val message = "${"GET_BINES"}--${response.code()}-${response.message()}-$errorBody"
                val actionType = "SERVICE_GET_BINES"
                sendLogsToRapid7(elements, message, actionType)
                // Here the error comes from the body text alone, and the status code is not
                // consulted, unlike the charge and refund methods further down.
                val error = errorHandler.getServerErrorByErrorBody(errorBody)
                Result.Failure(error)
            } else {
                // A 2xx with no body, such as the 204 and 205 responses for which Retrofit returns
                // null, leaves the whole function with Error.Unknown and sends no log.
                val response = response.body() ?: return Result.Failure(Error.Unknown)

                // The mapping runs inside the try, so an exception thrown by the mapper is logged
                // and returned as a Failure like a network error.
                Result.Success(response.mapToLocalBinList())
            }
        } catch (e: CancellationException) {
            // Catching Exception below would otherwise swallow coroutine cancellation and report
            // it as a service failure. Rethrowing it lets the cancelled caller stop normally.
            throw e
        } catch (e: Exception) {
            // When the exception has no message, the template prints the word null, giving
            // GET_BINES--null.
            val message = "${"GET_BINES"}--${e.message}"
            val actionType = "SERVICE_GET_BINES"
            sendLogsToRapid7(elements, message, actionType)
            // Any other exception thrown by the call or by the mapping ends up here, so this method
            // returns a Result instead of throwing.
            Result.Failure(errorHandler.getError(e))
        }
    }

    override suspend fun executeCharge(
        serial: String,
        createCharge: CreateCharge,
        isTop: Boolean,
    ): Result<Charge> {
        // Captured before the start log and the API call, so all three logs of one charge share
        // the same caller stack.
        val elements = Thread.currentThread().stackTrace

        // The start and finish markers of a charge are the only INFO-severity logs in this class,
        // and they are the only logs sent through asyncExecutor rather than awaited inline.
        asyncExecutor.run {
            sendLogsToRapid7(elements, "Start execute charge", "SMART_POS_SERVICE_EXECUTE_CHARGE", "INFO")
        }

        return try {
            // The integrator tags and the tap-on-phone flag are folded into the request body by
            // the mapper, while the same flag also picks the source value below.
            val request = createCharge.toCreateChargeRequestDto(
                tags = integratorTags,
                isTop = isTop,
            )

            // With isTop = true the source is "TOP"; with isTop = false it is null.
            val topHeaderValue = if (isTop) TAP_ON_PHONE_SOURCE else null

            // The terminal serial is sent as ptid.
            val response = openPayAPI.executeCharge(
                ptid = serial,
                source = topHeaderValue,
                chargeRequestDto = request,
            )

            // The finish marker is sent as soon as the call returns and before the status is
            // checked, so it appears for non-2xx charges too. It is skipped only when the call
            // throws and control jumps to the catch.
            asyncExecutor.run {
                sendLogsToRapid7(elements, "Finished execute charge", "SMART_POS_SERVICE_EXECUTE_CHARGE", "INFO")
            }

            if (response.isSuccessful.not()) {
                // Read once and reused for both the log message and Error.Server's errorBody.
                val errorBodyString = response.errorBody()?.string().orEmpty()

                val message =
                    "CREATE_CHARGE--${response.code()}-${response.message()}-$errorBodyString"

                val actionType = "SMART_POS_SERVICE_EXECUTE_CHARGE"

                // This failure log uses the default ERROR severity, in contrast to the INFO start
                // and finish markers.
                sendLogsToRapid7(
                    elements = elements,
                    message = message,
                    actionType = actionType,
                )

                // Statuses 408, 500, 502 and 503 map to their own errors. Any other status becomes
                // Error.Server built from the raw response: a 400 with reason "Bad Request" and
                // body {"e":1} yields code "400", message "Bad Request" and errorBody {"e":1}.
                // errorHandler is never consulted for charge failures.
                val error = when (response.code()) {
                    408 -> Error.TimeOut
                    500 ->  Error.InternalServer
                    502 -> Error.BadGateway
                    503 -> Error.ServiceUnavailable
                    else -> {
                        Error.Server(
                            code = response.code().toString(),
                            message = response.message(),
                            errorBody = errorBodyString
                        )
                    }
                }

                return Result.Failure(error)
            } else {
                // A 2xx charge response without a body returns Error.Unknown with no failure log,
                // although the finish marker has already been sent.
                val response: ChargeResponseDto =
                    response.body() ?: return Result.Failure(Error.Unknown)
                Result.Success(response.toCharge())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // An exception thrown by the request mapper lands here as well, after the start marker
            // but before the finish marker, so that run's logs show a start with no finish.
            val message = "CREATE_CHARGE--${e.message}"
            val actionType = "SMART_POS_SERVICE_EXECUTE_CHARGE"
            sendLogsToRapid7(elements, message, actionType)
            Result.Failure(errorHandler.getError(e))
        }
    }

    override suspend fun executeRefundCharge(refundRequest: RefundRequest): Result<Transaction> {
        val elements = Thread.currentThread().stackTrace
        return try {
            // The integrator tags travel inside the refund body, and the transaction id is passed
            // separately to the API below.
            val request = refundRequest.mapToRefundChargeRequestDto(
                tags = integratorTags,
            )

            // The id of the transaction being refunded comes from the domain request, not from the
            // mapped DTO.
            val response = openPayAPI.executeRefundCharge(
                transactionId = refundRequest.transactionId,
                refundRequest = request,
            )

            if (response.isSuccessful.not()) {
                val errorBody = response.errorBody()?.string().orEmpty()
                val message =
                    "CREATE_REFUND--${response.code()}-${response.message()}-$errorBody"
                val actionType = "SERVICE_EXECUTE_REFUND"
                sendLogsToRapid7(elements, message, actionType)

                // The same four statuses get dedicated errors as in executeCharge. Any other
                // status, such as 404, falls back to errorHandler parsing the body, so refunds and
                // charges report unlisted codes differently.
                Result.Failure(
                    when (response.code()) {
                        408 -> Error.TimeOut
                        500 ->  Error.InternalServer
                        502 -> Error.BadGateway
                        503 -> Error.ServiceUnavailable
                        else -> errorHandler.getServerErrorByErrorBody(errorBody)
                    }
                )
            } else {
                val response: TransactionResponseDto =
                    response.body() ?: return Result.Failure(Error.Unknown)
                // The refund result is returned as a Transaction, mapped from the transaction DTO
                // in the body.
                Result.Success(response.mapToLocalTransaction())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message =
                "CREATE_REFUND--${e.message}"
            val actionType = "SERVICE_EXECUTE_REFUND"
            sendLogsToRapid7(elements, message, actionType)
            Result.Failure(errorHandler.getError(e))
        }
    }

    companion object {
        /**
         * Sent as the source value on tap-on-phone charges only.
         */
        private const val TAP_ON_PHONE_SOURCE = "TOP"
        /**
         * Computed once per class load and stamped on every log. Class.getPackage can return null,
         * in which case orEmpty supplies an empty string instead of throwing.
         */
        private val PACKAGE_NAME = EglobalRemoteDataSourceImpl::class.java.`package`?.name.orEmpty()
    }

    override suspend fun getMerchant(merchant: GetMerchant): Result<Merchant> {
        val elements = Thread.currentThread().stackTrace
        return try {
            // The mapping happens inside the try, so a failure to build the request DTO is logged
            // under GET_MERCHANT and returned as a Failure rather than thrown.
            val merchantDto: GetMerchantRequestDto = merchant.mapToGetMerchantDto()
            val response = openPayAPI.getMerchant(merchantDto)

            if (response.isSuccessful.not()) {
                val errorBody = response.errorBody()?.string().orEmpty()
                val message =
                    "${"GET_MERCHANT"}--${response.code()}-${response.message()}-$errorBody"
                val actionType = "SERVICE_GET_MERCHANT"
                sendLogsToRapid7(elements, message, actionType)
                val error =
                    errorHandler.getServerErrorByErrorBody(errorBody)
                Result.Failure(error)
            } else {
                val responseDto: MerchantResponseDto =
                    response.body() ?: return Result.Failure(Error.Unknown)
                // The merchant DTO is converted to the domain Merchant only after the null check
                // above has passed.
                Result.Success(responseDto.mapToLocalMerchant())
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            val message = "${"GET_MERCHANT"}--${exception.message}"
            val actionType = "SERVICE_GET_MERCHANT"
            sendLogsToRapid7(elements, message, actionType)
            Result.Failure(errorHandler.getError(exception))
        }
    }

    override suspend fun getPaymentPlans(bin: String, amount: Double): Result<List<Int>> {
        val elements = Thread.currentThread().stackTrace
        return try {
            // The bin and the amount are passed to the API exactly as given, and no validation of
            // either happens here.
            val response = openPayAPI.getPaymentPlans(bin, amount)
            if (response.isSuccessful.not()) {
                val errorBody = response.errorBody()?.string().orEmpty()
                val message =
                    "${"GET_PAYMENTS_PLANS"}--${response.code()}-${response.message()}-$errorBody"
                val actionType = "SMART_POS_SERVICE_GET_PAYMENTS_PLANS"
                sendLogsToRapid7(elements, message, actionType)
                val error =
                    errorHandler.getServerErrorByErrorBody(errorBody)
                Result.Failure(error)
            } else {
                val response: PlanResponseDto = response.body() ?: return Result.Failure(Error.Unknown)
                // The plan DTO is reduced to a List<Int> by mapToLocalPlan, which is the same
                // mapper used by the variant without a bin.
                Result.Success(response.mapToLocalPlan())
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            val message = "${"GET_PAYMENTS_PLANS"}--${exception.message}"
            val actionType = "SMART_POS_SERVICE_GET_PAYMENTS_PLANS"
            sendLogsToRapid7(elements, message, actionType)
            Result.Failure(errorHandler.getError(exception))
        }
    }

    override suspend fun getPaymentPlansWithoutBin(amount: Double): Result<List<Int>> {
        val elements = Thread.currentThread().stackTrace
        return try {
            // Same flow as getPaymentPlans but with the amount only. Its own prefix and action
            // type keep the two variants apart in the logs.
            val response = openPayAPI.getPaymentPlansWithoutBin(amount)
            if (response.isSuccessful.not()) {
                val errorBody = response.errorBody()?.string().orEmpty()
                val message =
                    "${"GET_PAYMENTS_PLANS_WITHOUT_BIN"}--${response.code()}-${response.message()}-$errorBody"
                val actionType = "SMART_POS_SERVICE_GET_PAYMENTS_PLANS_WITHOUT_BIN"
                sendLogsToRapid7(elements, message, actionType)
                val error =
                    errorHandler.getServerErrorByErrorBody(errorBody)
                Result.Failure(error)
            } else {
                val response: PlanResponseDto = response.body() ?: return Result.Failure(Error.Unknown)
                Result.Success(response.mapToLocalPlan())
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            val message = "${"GET_PAYMENTS_PLANS_WITHOUT_BIN"}--${exception.message}"
            val actionType = "SMART_POS_SERVICE_GET_PAYMENTS_PLANS_WITHOUT_BIN"
            sendLogsToRapid7(elements, message, actionType)
            Result.Failure(errorHandler.getError(exception))
        }
    }

    override suspend fun getRSAKeys(): Result<List<RSAKey>> {
        val elements = Thread.currentThread().stackTrace
        return try {
            val response = openPayAPI.getRSAKeys()
            if (response.isSuccessful.not()) {
                val errorBody = response.errorBody()?.string().orEmpty()
                val message =
                    "${"GET_RSA_KEY"}--${response.code()}-${response.message()}-$errorBody"
                val actionType = "SERVICE_GET_RSA_KEY"
                sendLogsToRapid7(elements, message, actionType)
                val error =
                    errorHandler.getServerErrorByErrorBody(errorBody)
                Result.Failure(error)
            } else {
                // An empty JSON array is a non-null body, so it reaches the mapper and becomes a
                // Success rather than Error.Unknown.
                val response: List<RSAKeyResponseDto> =
                    response.body() ?: return Result.Failure(Error.Unknown)
                Result.Success(response.mapToLocalKeysList())
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            val message = "${"GET_RSA_KEY"}--${exception.message}"
            val actionType = "SERVICE_GET_RSA_KEY"
            sendLogsToRapid7(elements, message, actionType)
            Result.Failure(errorHandler.getError(exception))
        }
    }

    override suspend fun initializeKeys(
        serial: String,
        terminalKeysRequest: TerminalKeysRequest,
    ): Result<TerminalKeysResponse> {
        val elements = Thread.currentThread().stackTrace
        return try {
            // The terminal serial goes to the API as a separate argument beside the mapped key
            // request.
            val terminalKeysRequestDto = terminalKeysRequest.mapToTerminalKeysRequestDto()
            val response = openPayAPI.initializeKeys(serial, terminalKeysRequestDto)
            if (response.isSuccessful.not()) {
                val errorBody = response.errorBody()?.string().orEmpty()
                val message =
                    "${"GET_RSA_KEY"}--${response.code()}-${response.message()}-$errorBody"
                val actionType = "SMART_POS_SERVICE_INITIALIZE_KEYS"
                sendLogsToRapid7(elements, message, actionType)
                val error =
                    errorHandler.getServerErrorByErrorBody(errorBody)
                Result.Failure(error)
            } else {
                val response: TerminalKeysResponseDto =
                    response.body() ?: return Result.Failure(Error.Unknown)

                // A non-null body is not enough here: the four key fields are checked as well, and
                // a body that is missing any of them is reported as a terminal error instead of a
                // success.
                response.let {
                    // Every key field has to be present for the response to be usable
                    if (it.newKey != null && it.ksn != null && it.crc32 != null && it.checkValue != null) {
                        Result.Success(response.mapToLocalTerminalKeys())
                    } else {
                        // Only report which fields are present, never the key material itself
                        val message = "${"INITIALIZE_KEYS"}--61-Initialized keys. Wrong command-" +
                            "newKey=${it.newKey != null},ksn=${it.ksn != null}," +
                            "crc32=${it.crc32 != null},checkValue=${it.checkValue != null}"

                        val actionType = "SMART_POS_SERVICE_INITIALIZE_KEYS"

                        sendLogsToRapid7(
                            elements,
                            message,
                            actionType,
                        )

                        // The same code "61" and text are returned whichever field is missing. The
                        // log above is the only place that records which field it was.
                        Result.Failure(
                            Error.OnTerminal("61", "Initialized keys. Wrong command")
                        )
                    }
                }
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // The catch uses the INITIALIZE_KEYS prefix, which differs from the prefix used by the
            // non-2xx branch above, so searches in the logs need both.
            val message = "${"INITIALIZE_KEYS"}--${exception.message}"
            val actionType = "SMART_POS_SERVICE_INITIALIZE_KEYS"
            sendLogsToRapid7(elements, message, actionType)
            Result.Failure(errorHandler.getError(exception))
        }
    }

    override suspend fun getRSAKeyBySlot(slot: String): Result<RSAKey> {
        val elements = Thread.currentThread().stackTrace
        return try {
            // The slot string is forwarded unchanged, and one key is expected back, mapped with
            // mapToLocalModel.
            val response = openPayAPI.getRSAKeyBySlot(slot)
            if (response.isSuccessful.not()) {
                val errorBody = response.errorBody()?.string().orEmpty()
                val message =
                    "${"GET_RSA_KEY_BY_SLOT"}--${response.code()}-${response.message()}-$errorBody"
                val actionType = "SERVICE_GET_RSA_KEY_BY_SLOT"
                sendLogsToRapid7(elements, message, actionType)
                val error =
                    errorHandler.getServerErrorByErrorBody(errorBody)
                Result.Failure(error)
            } else {
                val response: RSAKeyResponseDto =
                    response.body() ?: return Result.Failure(Error.Unknown)
                Result.Success(response.mapToLocalModel())
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            val message = "${"GET_RSA_KEY_BY_SLOT"}--${exception.message}"
            val actionType = "SERVICE_GET_RSA_KEY_BY_SLOT"
            sendLogsToRapid7(elements, message, actionType)
            Result.Failure(errorHandler.getError(exception))
        }
    }

    override suspend fun updateTerminalCapacity(terminalCapacity: TerminalCapacity): Result<Boolean> {
        val elements = Thread.currentThread().stackTrace
        return try {
            val terminalCapacityRequestDto: TerminalCapacityRequestDto =
                terminalCapacity.mapToTerminalCapacityRequestDto()
            // The capacity DTO is built before the call, so a mapper exception is logged under
            // UPDATE_TERMINAL_CAPACITY.
            val response = openPayAPI.updateTerminalCapacity(terminalCapacityRequestDto)
            if (response.isSuccessful.not()) {
                val errorBody = response.errorBody()?.string().orEmpty()
                val message =
                    "${"UPDATE_TERMINAL_CAPACITY"}--${response.code()}-${response.message()}-$errorBody"
                val actionType = "SERVICE_UPDATE_TERMINAL_CAPACITY"
                sendLogsToRapid7(elements, message, actionType)
                val error =
                    errorHandler.getServerErrorByErrorBody(errorBody)
                Result.Failure(error)
            } else {
                // Only the presence of a body matters here. A 2xx with a body yields true whatever
                // its content, and a 2xx without one yields Error.Unknown.
                val response: RSAKeyResponseDto =
                    response.body() ?: return Result.Failure(Error.Unknown)
                Result.Success(true)
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            val message = "${"UPDATE_TERMINAL_CAPACITY"}--${exception.message}"
            val actionType = "SERVICE_UPDATE_TERMINAL_CAPACITY"
            sendLogsToRapid7(elements, message, actionType)
            Result.Failure(errorHandler.getError(exception))
        }
    }

    override suspend fun reverse(reverseRequest: ReverseRequest, serial: String): Result<Boolean> {
        val elements = Thread.currentThread().stackTrace
        return try {
            val reverseRequestDto = reverseRequest.mapToReverseRequestDto()
            // The serial goes to the API as its own argument, next to the mapped reversal DTO.
            val response = openPayAPI.reverse(serial, reverseRequestDto)
            if (response.isSuccessful.not()) {
                val errorBody = response.errorBody()?.string().orEmpty()
                val message =
                    "${"REVERSE"}--${response.code()}-${response.message()}-$errorBody"
                val actionType = "SERVICE_REVERSE"
                sendLogsToRapid7(elements, message, actionType)
                Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            } else {
                // The body is never read, so any 2xx, with or without content, counts as a
                // successful reversal.
                Result.Success(true)
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            val message = "${"REVERSE"}--${exception.message}"
            val actionType = "SERVICE_REVERSE"
            sendLogsToRapid7(elements, message, actionType)
            Result.Failure(errorHandler.getError(exception))
        }
    }

    override suspend fun getFirmware(terminalModel: String): Result<ByteArray> {
        val elements = Thread.currentThread().stackTrace
        return try {
            // The terminal model string alone chooses the firmware, and the body is returned as
            // raw bytes with no mapper.
            val response = openPayAPI.getFirmware(terminalModel)

            if (response.isSuccessful.not()) {
                val errorBody = response.errorBody()?.string().orEmpty()
                val message = "GET_FIRMWARE--${response.code()}-${response.message()}-$errorBody"
                val actionType = "SERVICE_GET_FIRMWARE"

                sendLogsToRapid7(elements, message, actionType)

                val result = errorHandler.getServerErrorByErrorBody(errorBody)
                Result.Failure(result)
            } else {
                val response: ResponseBody = response.body() ?: return Result.Failure(Error.Unknown)
                // bytes() loads the whole firmware image into memory at once. An IOException while
                // reading it is caught below and reported as a GET_FIRMWARE failure.
                Result.Success(response.bytes())
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            val message = "GET_FIRMWARE--${exception.message}"
            val actionType = "SERVICE_GET_FIRMWARE"

            sendLogsToRapid7(elements, message, actionType)

            Result.Failure(errorHandler.getError(exception))
        }
    }

    override suspend fun firmwareUpdateStatus(firmware: FirmwareUpdateStatusRequest): Result<Boolean> {
        val elements = Thread.currentThread().stackTrace
        return try {
            // The device serial is passed as its own argument next to the DTO mapped from the same
            // request object.
            val response = openPayAPI.firmwareUpdateStatus(
                firmware.deviceSerial,
                firmware.mapToFirmwareDTO()
            )

            if (response.isSuccessful.not()) {
                val errorBody = response.errorBody()?.string().orEmpty()
                val message = "UPDATE_FIRMWARE--${response.code()}-${response.message()}-$errorBody"
                val actionType = "SERVICE_UPDATE_FIRMWARE_STATUS"

                sendLogsToRapid7(elements, message, actionType)

                Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            } else {
                // As in reverse, the body is ignored and any 2xx returns true.
                Result.Success(true)
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            val message = "UPDATE_FIRMWARE--${exception.message}"
            val actionType = "SERVICE_UPDATE_FIRMWARE_STATUS"

            sendLogsToRapid7(elements, message, actionType)
            Result.Failure(errorHandler.getError(exception))
        }
    }
    
    //region SMART POS
    override suspend fun smartRefundCharge(
        serial: String,
        refundRequest: RefundRequest
    ): Result<Transaction> {
        val elements = Thread.currentThread().stackTrace
        return try {
            // Uses the same refund mapper and integrator tags as executeRefundCharge. This variant
            // also sends the terminal serial, and it logs under SMART prefixes.
            val request = refundRequest.mapToRefundChargeRequestDto(
                tags = integratorTags,
            )

            val response = openPayAPI.smartRefundCharge(
                serial = serial,
                transactionId = refundRequest.transactionId,
                refundRequest = request,
            )

            if (response.isSuccessful.not()) {
                val errorBody = response.errorBody()?.string().orEmpty()
                val message =
                    "SMART_CREATE_REFUND--${response.code()}-${response.message()}-$errorBody"
                val actionType = "SMART_POS_SERVICE_EXECUTE_REFUND"
                sendLogsToRapid7(elements, message, actionType)

                // Status handling matches executeRefundCharge: four dedicated errors, with
                // errorHandler parsing the body for every other status.
                Result.Failure(
                    when (response.code()) {
                        408 -> Error.TimeOut
                        500 ->  Error.InternalServer
                        502 -> Error.BadGateway
                        503 -> Error.ServiceUnavailable
                        else -> errorHandler.getServerErrorByErrorBody(errorBody)
                    }
                )
            } else {
                val response: TransactionResponseDto =
                    response.body() ?: return Result.Failure(Error.Unknown)
                Result.Success(response.mapToLocalTransaction())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message =
                "SMART_CREATE_REFUND--${e.message}"
            val actionType = "SMART_POS_SERVICE_EXECUTE_REFUND"
            sendLogsToRapid7(elements, message, actionType)
            Result.Failure(errorHandler.getError(e))
        }
    }

    override suspend fun sendViergeConciliationReportInfo(
        viergeConciliationReportInfoList: List<ViergeConciliationReportInfo>
    ): Result<Boolean> {
        val elements = Thread.currentThread().stackTrace
        return try {
            // The whole list goes out in one request. Nothing here checks for an empty list, so an
            // empty one is still mapped and sent.
            val viergeConciliationReportRequestDto = viergeConciliationReportInfoList.mapToRemoteRequestDto()

            val response = openPayAPI.sendViergeConciliationReportInfo(viergeConciliationReportRequestDto)

            if (response.isSuccessful.not()) {
                val errorBody = response.errorBody()?.string().orEmpty()
                val message = "SEND_VIERGE_CONCILIATION_REPORT_INFO--${response.code()}-${response.message()}-$errorBody"
                val actionType = "SERVICE_SEND_VIERGE_CONCILIATION_REPORT_INFO"

                sendLogsToRapid7(elements, message, actionType)

                Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            } else {
                // Success depends only on the status; the response body is not read.
                Result.Success(true)
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            val message = "SEND_VIERGE_CONCILIATION_REPORT_INFO--${exception.message}"
            val actionType = "SERVICE_SEND_VIERGE_CONCILIATION_REPORT_INFO"

            sendLogsToRapid7(elements, message, actionType)

            Result.Failure(errorHandler.getError(exception))
        }
    }

    override suspend fun smartUpdateTerminal(request: UpdateTerminalRequest): Result<UpdateTerminalResponse> {
        val elements = Thread.currentThread().stackTrace
        return try {
            // The update request is mapped to its DTO inside the try, so a mapping failure is
            // logged under SMART_UPDATE_TERMINAL.
            val requestDto = request.mapToUpdateTerminalDto()
            val response: Response<UpdateTerminalResponseDto> = openPayAPI.smartUpdateTerminal(requestDto)
            if (response.isSuccessful.not()) {
                val errorBody = response.errorBody()?.string().orEmpty()
                val message =
                    "SMART_UPDATE_TERMINAL--${response.code()}-${response.message()}-$errorBody"
                val actionType = "SMART_SERVICE_UPDATE_TERMINAL"
                sendLogsToRapid7(elements, message, actionType)
                Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            } else {
                val response: UpdateTerminalResponseDto =
                    response.body() ?: return Result.Failure(Error.Unknown)
                // Unlike the other methods in this group, this one maps its body with a mapper
                // from the smart package.
                Result.Success(response.mapToLocalUpdateTerminal())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = "SMART_UPDATE_TERMINAL--${e.message}"
            val actionType = "SMART_SERVICE_UPDATE_TERMINAL"
            sendLogsToRapid7(elements, message, actionType)
            Result.Failure(errorHandler.getError(e))
        }
    }
    //endregion SMART POS

    //region TMS
    override suspend fun getTMSCertificate(): Result<TMSCertificate> {
        val elements = Thread.currentThread().stackTrace
        return try {
            // Takes no arguments. The log prefix TMS_GET_CERTIFICATE_LINK differs from the action
            // type SERVICE_GET_TMS_CERTIFICATE, so searches need to match the right field.
            val response: Response<TMSCertificateResponseDto> = openPayAPI.getTMSCertificate()
            if (response.isSuccessful.not()) {
                val errorBody = response.errorBody()?.string().orEmpty()
                val message =
                    "TMS_GET_CERTIFICATE_LINK--${response.code()}-${response.message()}-$errorBody"
                val actionType = "SERVICE_GET_TMS_CERTIFICATE"
                sendLogsToRapid7(elements, message, actionType)
                Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            } else {
                val responseDto: TMSCertificateResponseDto =
                    response.body() ?: return Result.Failure(Error.Unknown)
                // mapToDomain is chosen by overload from the DTO type; the same name is used for
                // the digital-signature response below.
                Result.Success(responseDto.mapToDomain())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = "TMS_GET_CERTIFICATE_LINK--${e.message}"
            val actionType = "SERVICE_GET_TMS_CERTIFICATE"
            sendLogsToRapid7(elements, message, actionType)
            Result.Failure(errorHandler.getError(e))
        }
    }
    
    override suspend fun updateDigitalSignature(serialNumber: String, request: UpdateDigitalSignatureRequest): Result<UpdateDigitalSignatureResponse> {
        val elements = Thread.currentThread().stackTrace
        return try {
            // The serial number is passed to the API separately from the mapped signature DTO.
            val requestDto = request.mapToUpdateDigitalSignatureRequestDto()
            val response: Response<UpdateDigitalSignatureResponseDto> = openPayAPI.updateDigitalSignature(serialNumber, requestDto)
            if (response.isSuccessful.not()) {
                val errorBody = response.errorBody()?.string().orEmpty()
                val message =
                    "SMART_UPDATE_DIGITAL_SIGNATURE--${response.code()}-${response.message()}-$errorBody"
                val actionType = "SERVICE_UPDATE_DIGITAL_SIGNATURE"
                sendLogsToRapid7(elements, message, actionType)
                Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            } else {
                val responseDto: UpdateDigitalSignatureResponseDto =
                    response.body() ?: return Result.Failure(Error.Unknown)
                // A 2xx without a body returns Error.Unknown before this mapping runs, and no log
                // is sent for it.
                Result.Success(responseDto.mapToDomain())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = "SMART_UPDATE_DIGITAL_SIGNATURE--${e.message}"
            val actionType = "SERVICE_UPDATE_DIGITAL_SIGNATURE"
            sendLogsToRapid7(elements, message, actionType)
            Result.Failure(errorHandler.getError(e))
        }
    }
    //endregion TMS
}
//endregion TERMINAL
