/*
 * Connects the domain's payment-link operations to the remote HTTP API and returns every outcome
 * as a Result. Each public method turns its input into a request and awaits the API call. A 2xx
 * body is mapped to a domain model; any other outcome becomes a Failure through the error handler.
 * Every failure path, whether an error status or a thrown exception, first calls sendLogsToRapid7.
 * That helper looks up the merchant id and builds a log entry from the stack trace captured when
 * the public method was entered. The class holds no mutable state of its own.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import mx.lorneno.library.data.datasource.remote.OpenPayAPI
import mx.lorneno.library.data.datasource.remote.model.request.EmptyRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.refundControl.RefundControlRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.refundControl.RefundControlResponseDto
import mx.lorneno.library.data.mapper.paymentlink.mapToCreatePaymentLinkRequestDto
import mx.lorneno.library.data.mapper.paymentlink.mapToLocalPaymentLink
import mx.lorneno.library.data.mapper.paymentlink.mapToLocalPaymentLinkList
import mx.lorneno.library.data.mapper.paymentlink.mapToUpdatePaymentLinkRequestDto
import mx.lorneno.library.data.mapper.refund.mapToDomain
import mx.lorneno.library.data.mapper.transaction.mapToLocalTransaction
import mx.lorneno.library.data.util.LogUtils
import mx.lorneno.library.domain.datasource.PaymentLinkRemoteDataSource
import mx.lorneno.library.domain.model.DeviceInfo
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.link.CreatePaymentLink
import mx.lorneno.library.domain.model.link.PaymentLink
import mx.lorneno.library.domain.model.link.PaymentLinkFilter
import mx.lorneno.library.domain.model.link.PaymentLinkStatus
import mx.lorneno.library.domain.model.link.UpdatePaymentLink
import mx.lorneno.library.domain.model.refund.RefundControl
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.repository.ApiConnectionRepository
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase
import mx.lorneno.library.domain.util.ErrorHandler
import mx.lorneno.library.domain.util.Result

/**
 * Holds only injected collaborators. The API makes the HTTP calls, and the error handler turns
 * status codes and exceptions into domain errors. The tags, device info and connection repository
 * feed the log entries, and the tags are also passed to the create mapper.
 */
internal class PaymentLinkRemoteDataSourceImpl (
    private val openPayAPI: OpenPayAPI,
    private val errorHandler: ErrorHandler,
    private val integratorTags: IntegratorTags,
    private val rapid7LoggerUseCase: Rapid7LoggerUseCase,
    private val deviceInfo: DeviceInfo,
    private val connectionRepository: ApiConnectionRepository
    ): PaymentLinkRemoteDataSource {
    companion object {
        /**
         * Used only by getAllPaymentLinks, where a not-found status is reported as an empty
         * success instead of a failure.
         */
        private const val ERROR_CODE_404 = 404
        /**
         * Package of this class, passed to every log entry; it falls back to an empty string when
         * the class has no package information.
         */
        private val PACKAGE_NAME = PaymentLinkRemoteDataSourceImpl::
        class.java.`package`?.name ?: ""
    }

    /*
    * Get the merchantId to send the Rapid7 Logger entity
    * */
    private suspend fun getMerchantId() : String {
        // Called on every log call rather than cached, so each entry carries whatever merchant id
        // the repository returns at that moment.
        return connectionRepository.getMerchantId()
    }

    /**
     * Builds one log entry and hands it to the logger use case; it suspends because the merchant
     * id lookup suspends. The stack trace comes from the caller, so the entry describes where the
     * failing operation started, not this helper.
     */
    private suspend fun sendLogsToRapid7(
        stackTraceElementArray: Array<StackTraceElement>,
        message: String,
        actionType: String
    ) {
        val merchantId = getMerchantId()
        // log entity for Rapid7
        val log = LogUtils.createRapid7LoggerLog(
            PACKAGE_NAME,
            stackTraceElementArray,
            integratorTags,
            merchantId,
            message,
            actionType,
            deviceInfo.deviceSerial,
            deviceInfo.appVersion
        )
        rapid7LoggerUseCase.invoke(log)
    }
    /*
    * Function to send a create request to the payment link API
    * return PaymentLinkResponseDto mapped to PaymentLink*/
    override suspend fun createPaymentLink(createPaymentLink: CreatePaymentLink): Result<PaymentLink> {
        // Captured on entry, before the first suspension, so both failure paths below log the same
        // trace of the call into this method; every public method repeats this pattern.
        val stackTraceElementArray = Exception().stackTrace
        try {
            // Only create passes the integrator tags to its request mapper; the other calls here
            // build their requests without them.
            val response = openPayAPI.createPaymentLink(
                createPaymentLink.mapToCreatePaymentLinkRequestDto(integratorTags)
            )
            // isSuccessful covers the whole 2xx range, so a 2xx reply with no body still reaches
            // the null check below.
            if (response.isSuccessful) {
                val paymentLink = response.body()
                // let is inline, so the return inside it leaves the whole function. The elvis
                // branch runs only when the body is null, which is reported as Error.Unknown
                // rather than as a server error.
                paymentLink?.let {
                    return Result.Success(it.mapToLocalPaymentLink())
                }?: return Result.Failure(Error.Unknown)
            } else {
                // An OkHttp error body can be read only once, so it is kept in a local and reused
                // for both the log message and the error mapping; a missing body becomes an empty
                // string.
                val errorBody = response.errorBody()?.string() ?: ""
                // For a 400 reply with reason Bad Request and body {} the message is
                // CREATE_PAYMENT_LINK--400-Bad Request-{}, with the double dash after the prefix
                // that every method here uses.
                val exceptionMsg = "CREATE_PAYMENT_LINK--${response.code()}-${response.message()}-${errorBody}"
                sendLogsToRapid7(
                    stackTraceElementArray,
                    exceptionMsg,
                    "SMART_POS_PAYMENT_LINK_SERVICE_CREATE"
                )
                // The raw body goes to the handler, which builds the error from it.
                return Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }
        } catch (e: Exception) {
            // The mappers run inside the try, so mapping exceptions land here as well as network
            // and parsing ones. Only the exception message is logged; a null message shows up as
            // the text null.
            val exceptionMsg = "CREATE_PAYMENT_LINK--${e.message}"
            sendLogsToRapid7(
                stackTraceElementArray,
                exceptionMsg,
                "SMART_POS_PAYMENT_LINK_SERVICE_CREATE"
            )
            return Result.Failure(errorHandler.getError(e))
        }
    }

    /*
    * Function to send a filtered list request to the payment link API
    * return the PaymentLinkResponseDto list mapped to a PaymentLink list*/
    override suspend fun getAllPaymentLinks(paymentLinkFilter: PaymentLinkFilter): Result<List<PaymentLink>> {
        val stackTraceElementArray = Exception().stackTrace
        try {
            // Flattens the status filter from its bracketed toString form into a comma list: a
            // value printing as [A, B] becomes A,B. A null status stays null and is passed on as
            // null. Removing every space also strips spaces inside the values themselves.
            val statusString = paymentLinkFilter.status?.toString()
                ?.replace("[", "")
                ?.replace("]", "")
                ?.replace(" ", "")
            // All filters are passed positionally, so their order must match the API declaration
            // exactly; a swap between same-typed parameters would compile but query the wrong
            // field.
            val response = openPayAPI.getAllPaymentLinks(
                paymentLinkFilter.startDate,
                paymentLinkFilter.endDate,
                paymentLinkFilter.nameOrLastName,
                paymentLinkFilter.limit,
                paymentLinkFilter.offset,
                statusString,
                paymentLinkFilter.serial
            )
            if (response.isSuccessful) {
                val paymentLinkList = response.body()
                paymentLinkList?.let {
                    return Result.Success(it.mapToLocalPaymentLinkList())
                }?: return Result.Failure(Error.Unknown)
            } else {
                // A 404 response returns an empty list
                if (response.code() == ERROR_CODE_404) {
                    return Result.Success(emptyList())
                }
                // Read only after the 404 check, so a not-found reply is neither logged nor
                // parsed.
                val errorBody = response.errorBody()?.string() ?: ""
                val exceptionMsg = "GET_ALL--${response.code()}-${response.message()}-${errorBody}"
                sendLogsToRapid7(
                    stackTraceElementArray,
                    exceptionMsg,
                    "PAYMENT_LINK_SERVICE_GET_ALL"
                )
                return Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }
        } catch (e: Exception) {
            val exceptionMsg = "GET_ALL--${e.message}"
            sendLogsToRapid7(
                stackTraceElementArray,
                exceptionMsg,
                "PAYMENT_LINK_SERVICE_GET_ALL"
            )
            return Result.Failure(errorHandler.getError(e))
        }
    }

    /*
    * Function to send a status update request to the payment link API
    * return PaymentLinkResponseDto mapped to PaymentLink*/
    override suspend fun updatePaymentLinkStatus(
        paymentLinkId: String,
        status: PaymentLinkStatus
    ): Result<PaymentLink> {
        val stackTraceElementArray = Exception().stackTrace
        try {
            // The new status travels as its toString text, and an EmptyRequestDto fills the body
            // parameter the call takes.
            val response = openPayAPI.updatePaymentLinkStatus(
                paymentLinkId,
                status.toString(),
                EmptyRequestDto()
            )
            if (response.isSuccessful) {
                val paymentLink = response.body()
                paymentLink?.let {
                    return Result.Success(it.mapToLocalPaymentLink())
                }?: return Result.Failure(Error.Unknown)
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                val exceptionMsg = "UPDATE_STATUS--${response.code()}-${response.message()}-${errorBody}"
                sendLogsToRapid7(
                    stackTraceElementArray,
                    exceptionMsg,
                    "PAYMENT_LINK_SERVICE_UPDATE_STATUS"
                )
                return Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }
        } catch (e: Exception) {
            val exceptionMsg = "UPDATE_STATUS--${e.message}"
            sendLogsToRapid7(
                stackTraceElementArray,
                exceptionMsg,
                "PAYMENT_LINK_SERVICE_UPDATE_STATUS"
            )
            return Result.Failure(errorHandler.getError(e))
        }
    }

    /*
    * Function to send an update request to the payment link API
    * return PaymentLinkResponseDto mapped to PaymentLink*/
    override suspend fun updatePaymentLink(updatePaymentLink: UpdatePaymentLink): Result<PaymentLink> {
        val stackTraceElementArray = Exception().stackTrace
        try {
            // The id and the status text are taken straight from the update object and passed
            // beside the mapped DTO, so both must be set before this call.
            val response = openPayAPI.updatePaymentLink(
                updatePaymentLink.id,
                updatePaymentLink.status.toString(),
                updatePaymentLink.mapToUpdatePaymentLinkRequestDto()
            )
            if (response.isSuccessful) {
                val paymentLinkResponseDto = response.body()
                paymentLinkResponseDto?.let {
                    return Result.Success(paymentLinkResponseDto.mapToLocalPaymentLink())
                }?: return Result.Failure(Error.Unknown)
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                val exceptionMsg = "UPDATE--${response.code()}-${response.message()}-${errorBody}"
                sendLogsToRapid7(
                    stackTraceElementArray,
                    exceptionMsg,
                    "PAYMENT_LINK_SERVICE_UPDATE"
                )
                return Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }
        } catch (e: Exception) {
            val exceptionMsg = "UPDATE--${e.message}"
            sendLogsToRapid7(
                stackTraceElementArray,
                exceptionMsg,
                "PAYMENT_LINK_SERVICE_UPDATE"
            )
            return Result.Failure(errorHandler.getError(e))
        }
    }

    /*
    * Function to send a check request to the payment link API
    * return PaymentLinkResponseDto to PaymentLink*/
    override suspend fun checkPaymentLink(paymentLinkId: String): Result<PaymentLink> {
        val stackTraceElementArray = Exception().stackTrace
        try {
            // A lookup by id only; here a 404 is a Failure, unlike in getAllPaymentLinks.
            val response = openPayAPI.checkPaymentLink(
                paymentLinkId
            )
            if (response.isSuccessful) {
                val paymentLinkResponseDto = response.body()
                paymentLinkResponseDto?.let {
                    return Result.Success(paymentLinkResponseDto.mapToLocalPaymentLink())
                } ?: return Result.Failure(Error.Unknown)
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                val exceptionMsg = "CHECK--${response.code()}-${response.message()}-${errorBody}"
                sendLogsToRapid7(
                    stackTraceElementArray,
                    exceptionMsg,
                    "PAYMENT_LINK_SERVICE_CHECK"
                )
                return Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }
        } catch (e: Exception) {
            val exceptionMsg = "CHECK--${e.message}"
            sendLogsToRapid7(
                stackTraceElementArray,
                exceptionMsg,
                "PAYMENT_LINK_SERVICE_CHECK"
            )
            return Result.Failure(errorHandler.getError(e))
        }
    }

    /*
    * Function to send a refund request for a payment link charge
    * return TransactionResponseDto to Transaction*/
    override suspend fun refundPaymentLink(transactionId: String): Result<Transaction> {
        val stackTraceElementArray = Exception().stackTrace
        try {
            // Refunds by transaction id, not by link id, and maps the reply to a Transaction
            // instead of a PaymentLink.
            val response = openPayAPI.refundCharge(transactionId, EmptyRequestDto())
            if (response.isSuccessful) {
                val transactionResponseDto = response.body()
                transactionResponseDto?.let {
                    return Result.Success(transactionResponseDto.mapToLocalTransaction())
                } ?: return Result.Failure(Error.Unknown)
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                val exceptionMsg = "REFUND_PAYMENT_LINK--${response.code()}-${response.message()}-${errorBody}"
                sendLogsToRapid7(
                    stackTraceElementArray,
                    exceptionMsg,
                    "PAYMENT_LINK_SERVICE_REFUND"
                )
                return Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }
        } catch (e: Exception) {
            val exceptionMsg = "REFUND_PAYMENT_LINK--${e.message}"
            sendLogsToRapid7(
                stackTraceElementArray,
                exceptionMsg,
                "PAYMENT_LINK_SERVICE_REFUND"
            )
            return Result.Failure(errorHandler.getError(e))
        }
    }

    /**
     * Sends the amount for the given serial number and maps the reply to a RefundControl domain
     * model. A null body gives Error.Unknown and other outcomes follow the same logging and error
     * mapping as the methods above.
     */
    override suspend fun refundControl(serialNumber: String, amount: Double): Result<RefundControl> {
        val stackTraceElementArray = Exception().stackTrace
        try {
            // The amount goes into the request DTO unchanged as a Double; no rounding or range
            // check happens here.
            val response = openPayAPI.refundControl(serialNumber, RefundControlRequestDto(amount))
            if (response.isSuccessful) {
                val refundControl: RefundControlResponseDto? = response.body()

                refundControl?.let {
                    return Result.Success(it.mapToDomain())
                } ?: return Result.Failure(Error.Unknown)
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                // A 403 reply with reason Forbidden and no error body logs as
                // REFUND_CONTROL_PAYMENT_LINK--403-Forbidden- with nothing after the last dash.
                val exceptionMsg = "REFUND_CONTROL_PAYMENT_LINK--${response.code()}-${response.message()}-${errorBody}"
                sendLogsToRapid7(stackTraceElementArray,
                    exceptionMsg,
                    "PAYMENT_LINK_SERVICE_REFUND_CONTROL")
                return Result.Failure(errorHandler.getServerErrorByErrorBody(errorBody))
            }
        } catch (e: Exception){
            // This catch covers exceptions from the call and from mapToDomain, and both are logged
            // under the refund-control action type.
            val exceptionMsg = "REFUND_CONTROL_PAYMENT_LINK--${e.message}"
            sendLogsToRapid7(stackTraceElementArray,
                exceptionMsg,
                "PAYMENT_LINK_SERVICE_REFUND_CONTROL")
            return Result.Failure(errorHandler.getError(e))
        }
    }
}
