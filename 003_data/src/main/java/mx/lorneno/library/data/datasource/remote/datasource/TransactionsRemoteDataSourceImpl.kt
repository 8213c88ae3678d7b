/*
 * Wraps the transaction endpoints of OpenPayAPI (listing, detail, single lookup, voucher sending
 * and reversal) and turns each HTTP response into a Result. Each public method captures the
 * current stack trace first, then builds the request from domain input and, on success, maps the
 * body back to domain models. A non-successful response and a caught exception both go through
 * sendLogsToRapid7, which assembles a log from integrator tags, merchant id and device data.
 * ErrorHandler then converts the error body or the exception into a Result.Failure.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import mx.lorneno.library.data.datasource.remote.OpenPayAPI
import mx.lorneno.library.data.mapper.eglobal.mapToReverseRequestDto
import mx.lorneno.library.data.mapper.transaction.mapToLocalTransaction
import mx.lorneno.library.data.mapper.transaction.mapToLocalTransaction as mapToLocalTransactionDetail
import mx.lorneno.library.data.mapper.transaction.mapToLocalTransactionList
import mx.lorneno.library.data.mapper.transaction.mapToSendVoucherRequestDto
import mx.lorneno.library.data.util.LogUtils
import mx.lorneno.library.domain.datasource.TransactionsRemoteDataSource
import mx.lorneno.library.domain.model.DeviceInfo
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.eglobal.ReverseRequest
import mx.lorneno.library.domain.model.transaction.SendVoucher
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.model.transaction.TransactionDetail
import mx.lorneno.library.domain.model.transaction.TransactionFilter
import mx.lorneno.library.domain.repository.ApiConnectionRepository
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase
import mx.lorneno.library.domain.util.ErrorHandler
import mx.lorneno.library.domain.util.Result

class TransactionsRemoteDataSourceImpl(
    private val openPayAPI: OpenPayAPI,
    private val errorHandler: ErrorHandler,
    private val integratorTags: IntegratorTags,
    private val rapid7LoggerUseCase: Rapid7LoggerUseCase,
    private val deviceInfo: DeviceInfo,
    private val connectionRepository: ApiConnectionRepository
    ): TransactionsRemoteDataSource {

    companion object {
        /**
         * Resolved once for the class and passed as the package argument of every Rapid7 log built
         * here.
         */
        private val PACKAGE_NAME = TransactionsRemoteDataSourceImpl::class.java.`package`?.name ?: ""
    }

    /**
     * Suspends on the repository, so each log entry looks up the merchant id again instead of
     * caching it.
     */
    private suspend fun getMerchantId() = connectionRepository.getMerchantId()

    /**
     * Builds the log with LogUtils and hands it to the use case; stackTraceElements is the trace
     * captured by the calling method, not one taken here.
     */
    private suspend fun sendLogsToRapid7(stackTraceElements: Array<StackTraceElement>, message: String, actionType: String) {
        val rapid7LoggerLog = LogUtils.createRapid7LoggerLog(
            PACKAGE_NAME,
            stackTraceElements,
            integratorTags,
            getMerchantId(),
            message,
            actionType,
            deviceInfo.deviceSerial,
            deviceInfo.appVersion)
        rapid7LoggerUseCase(rapid7LoggerLog)
    }

    override suspend fun getAllTransactions(transactionFilter: TransactionFilter): Result<List<Transaction>> {

        // Captured before the request so both failure branches log the same call path of this
        // method.
        val stackTrace = Thread.currentThread().stackTrace
        return try {
            // originChannel always comes from integratorTags, never from the filter. When status
            // prints in list form, for example "[A, B]", the replaces send "A,B". An empty
            // productTypes is sent as null rather than as an empty string.
            val response = openPayAPI.getTransactions(
                offset = transactionFilter.offset,
                limit = transactionFilter.limit,
                operationGte = transactionFilter.operationGte,
                operationLte = transactionFilter.operationLte,
                transactionId = transactionFilter.transactionId,
                paymentMethod = transactionFilter.paymentMethod?.toString(),
                status = transactionFilter.status?.toString()?.replace("[", "")?.replace("]","")?.replace(" ", ""),
                voucherType = transactionFilter.voucherType?.toString(),
                serial = transactionFilter.serial,
                originChannel = integratorTags.origin,
                productType = transactionFilter.productTypes?.takeIf { it.isNotEmpty() }?.joinToString(separator = ","),
                cardType = transactionFilter.cardType?.toString(),
                cardbrand = transactionFilter.cardBrand?.toString(),
                amount = transactionFilter.amount,
                orderId = transactionFilter.orderId,
                reference = transactionFilter.reference,
                client = transactionFilter.client)
            
            if (response.isSuccessful) {
                // A successful response with a null body is treated as Error.Unknown.
                response.body()?.let {
                    Result.Success(it.mapToLocalTransactionList())
                } ?: Result.Failure(Error.Unknown)
            } else {
                // A missing error body becomes an empty string, so the log still has the form
                // "GET_ALL--404-Not Found-" followed by the body text.
                val error = response.errorBody()?.string() ?: ""
                sendLogsToRapid7(stackTrace, "GET_ALL--${response.code()}-${response.message()}-${error}", "TRANSACTIONS_SERVICE_GET_ALL")
                Result.Failure(errorHandler.getServerErrorByErrorBody(error))
            }
        } catch (e: Exception) {
            // The catch covers network failures and any exception thrown by the mapping inside the
            // try; a null message is interpolated as the text "null".
            sendLogsToRapid7(stackTrace, "GET_ALL--${e.message}", "TRANSACTIONS_SERVICE_GET_ALL")
            Result.Failure(errorHandler.getError(e))
        }
    }

    override suspend fun getTransactionDetail(transactionId: String): Result<TransactionDetail> {
        val stackTrace = Thread.currentThread().stackTrace
        return try {
            val response = openPayAPI.getTransactionDetail(transactionId)

            if (response.isSuccessful) {
                // A null body gives Error.Unknown, as in getAllTransactions.
                response.body()?.let {
                    // The detail payload sits under the data field of the body, unlike the list
                    // and single lookups, which map the body directly.
                    Result.Success(it.data.mapToLocalTransactionDetail())
                } ?: Result.Failure(Error.Unknown)
            } else {
                val error = response.errorBody()?.string() ?: ""
                sendLogsToRapid7(stackTrace, "GET_TRANSACTION_DETAIL--${response.code()}-${response.message()}-${error}", "TRANSACTIONS_SERVICE_GET_TRANSACTION_DETAIL")
                Result.Failure(errorHandler.getServerErrorByErrorBody(error))
            }
        } catch (e: Exception) {
            sendLogsToRapid7(stackTrace, "GET_TRANSACTION_DETAIL--${e.message}", "TRANSACTIONS_SERVICE_GET_TRANSACTION_DETAIL")
            Result.Failure(errorHandler.getError(e))
        }
    }

    override suspend fun getTransaction(id: String): Result<Transaction?> {
        val stackTrace = Thread.currentThread().stackTrace
        return try {
            val response = openPayAPI.getTransaction(id, integratorTags.origin)

            if (response.isSuccessful) {
                // A null body gives Error.NotFound here, unlike Error.Unknown in the other
                // lookups.
                response.body()?.let {
                    // The endpoint returns a list; only its first element is mapped, so an empty
                    // list yields Success(null) rather than a failure.
                    Result.Success(it.firstOrNull()?.mapToLocalTransaction())
                } ?: Result.Failure(Error.NotFound)
            } else {
                val error = response.errorBody()?.string() ?: ""
                sendLogsToRapid7(stackTrace, "GET_TRANSACTION--${response.code()}-${response.message()}-${error}", "TRANSACTIONS_SERVICE_GET_TRANSACTION")
                Result.Failure(errorHandler.getServerErrorByErrorBody(error))
            }
        } catch (e: Exception) {
            sendLogsToRapid7(stackTrace, "GET_TRANSACTION--${e.message}", "TRANSACTIONS_SERVICE_GET_TRANSACTION")
            Result.Failure(errorHandler.getError(e))
        }
    }

    override suspend fun sendVoucher(voucher: SendVoucher): Result<Boolean> {
        val stackTrace = Thread.currentThread().stackTrace
        return try {
            val response = openPayAPI.sendVoucher(voucher.mapToSendVoucherRequestDto())

            if (response.isSuccessful) {
                // The body is ignored; any successful status counts as sent, so this method never
                // returns Success(false).
                Result.Success(true)
            } else {
                val error = response.errorBody()?.string() ?: ""
                // The prefix "SEND_VOUCHER" and the action type let these failures be told apart
                // from the other transaction calls in Rapid7.
                sendLogsToRapid7(stackTrace, "SEND_VOUCHER--${response.code()}-${response.message()}-${error}", "TRANSACTIONS_SERVICE_SEND_VOUCHER")
                Result.Failure(errorHandler.getServerErrorByErrorBody(error))
            }

        } catch (e: Exception) {
            sendLogsToRapid7(stackTrace, "SEND_VOUCHER--${e.message}", "TRANSACTIONS_SERVICE_SEND_VOUCHER")
            Result.Failure(errorHandler.getError(e))
        }
    }

    override suspend fun reverse(reverseRequest: ReverseRequest): Result<Boolean> {
        val stackTrace = Thread.currentThread().stackTrace
        return try {
            // The domain request is mapped to its DTO inside the try, so a failure in that mapping
            // is logged and returned as a Failure.
            val response = openPayAPI.reverse(reverseRequest.mapToReverseRequestDto())

            if (response.isSuccessful) {
                // As in sendVoucher, only the status is checked, and the response body is not
                // read.
                Result.Success(true)
            } else {
                val error = response.errorBody()?.string() ?: ""
                // The action type here uses the SMART_POS_SERVICE prefix rather than
                // TRANSACTIONS_SERVICE, so reversal failures are grouped separately in the logs.
                sendLogsToRapid7(stackTrace, "REVERSE--${response.code()}-${response.message()}-${error}", "SMART_POS_SERVICE_REVERSE")
                Result.Failure(errorHandler.getServerErrorByErrorBody(error))
            }
        } catch (e: Exception) {
            sendLogsToRapid7(stackTrace, "REVERSE--${e.message}", "SMART_POS_SERVICE_REVERSE")
            Result.Failure(errorHandler.getError(e))
        }
    }
}
