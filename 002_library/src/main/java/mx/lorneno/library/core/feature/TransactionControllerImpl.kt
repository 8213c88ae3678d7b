/*
 * Adapts the public transaction API to domain use cases. Each method converts its argument, calls
 * one injected use case and turns the domain Result into an OpenPayResult. Domain failures are
 * passed on with their error converted to the library error type. A success whose data is null
 * becomes an InternalError failure rather than a null success.
 */
package mx.lorneno.library.core.feature

import mx.lorneno.library.core.mapper.mapToDomainModel
import mx.lorneno.library.core.mapper.mapToLibraryModel
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPaySendVoucher
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.OpenPayTransactionDetail
import mx.lorneno.library.core.model.OpenPayTransactionFilter
import mx.lorneno.library.domain.usecase.transaction.GetAllTransactionsUseCase
import mx.lorneno.library.domain.usecase.transaction.GetTransactionDetailUseCase
import mx.lorneno.library.domain.usecase.transaction.SendVoucherUseCase
import mx.lorneno.library.domain.util.Result

/**
 * Implementación de [TransactionController].
 */
internal class TransactionControllerImpl(
    private val getAllTransactionsUseCase: GetAllTransactionsUseCase,
    private val sendVoucherUseCase: SendVoucherUseCase,
    private val getTransactionDetailUseCase: GetTransactionDetailUseCase
) : TransactionController {


    override suspend fun getTransactions(openPayTransactionFilter: OpenPayTransactionFilter): OpenPayResult<List<OpenPayTransaction>> {
        // The use case takes its own filter type, so the public filter is converted before the
        // call.
        val transactionFilter = openPayTransactionFilter.mapToLibraryModel()
        return when (val result = getAllTransactionsUseCase(transactionFilter)) {
            is Result.Success -> {
                // A null list on success yields InternalError. An empty list is still a success
                // and maps to an empty list.
                result.data?.let { data ->
                    OpenPayResult.Success(data.map { it.mapToLibraryModel() })
                } ?: OpenPayResult.Failure(OpenPayError.InternalError)
            }

            is Result.Failure -> OpenPayResult.Failure(result.error.mapToLibraryModel())
        }
    }

    override suspend fun getTransactionDetail(transactionId: String): OpenPayResult<OpenPayTransactionDetail> {
        return when (val result = getTransactionDetailUseCase(transactionId)) {
            is Result.Success -> {
                // As with the list, a success without a detail object becomes InternalError, so
                // callers never get Success with null.
                result.data?.let { transactionDetailDomain ->
                    OpenPayResult.Success(transactionDetailDomain.mapToLibraryModel())
                } ?: OpenPayResult.Failure(OpenPayError.InternalError)
            }

            is Result.Failure -> OpenPayResult.Failure(result.error.mapToLibraryModel())
        }
    }

    override suspend fun sendVoucher(openPaySendVoucher: OpenPaySendVoucher): OpenPayResult<Boolean> {
        val sendVoucher = openPaySendVoucher.mapToDomainModel()
        // Any domain success yields true whatever data it carries, so this method never returns
        // Success(false). A failed send surfaces only as Failure with the mapped error.
        return when (val result = sendVoucherUseCase(sendVoucher)) {
            is Result.Success -> OpenPayResult.Success(true)
            is Result.Failure -> OpenPayResult.Failure(result.error.mapToLibraryModel())
        }
    }
}
