package mx.lorneno.library.domain.datasource

import mx.lorneno.library.domain.model.eglobal.ReverseRequest
import mx.lorneno.library.domain.model.transaction.SendVoucher
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.model.transaction.TransactionDetail
import mx.lorneno.library.domain.model.transaction.TransactionFilter
import mx.lorneno.library.domain.util.Result

/**
 * Uses the transaction model's Transaction, the same type returned by payment-link and card
 * refunds. getTransaction may succeed with null data.
 */
interface TransactionsRemoteDataSource {

    suspend fun getAllTransactions(transactionFilter: TransactionFilter): Result<List<Transaction>>
    suspend fun getTransactionDetail(transactionId: String): Result<TransactionDetail>
    suspend fun getTransaction(id: String): Result<Transaction?>
    suspend fun sendVoucher(sendVoucher: SendVoucher): Result<Boolean>
    suspend fun reverse(reverseRequest: ReverseRequest): Result<Boolean>
}
