package mx.lorneno.library.domain.datasource

import mx.lorneno.library.domain.model.link.Transaction
import mx.lorneno.library.domain.model.transaction.SendVoucher
import mx.lorneno.library.domain.model.transaction.TransactionFilter
import mx.lorneno.library.domain.util.Result

/**
 * Uses the link model's Transaction, the same type returned by payment-link and card refunds.
 */
interface TransactionsRemoteDataSource {

    suspend fun getAllTransactions(transactionFilter: TransactionFilter): Result<List<Transaction>>
    suspend fun getTransaction(id: String): Result<Transaction>
    suspend fun sendVoucher(sendVoucher: SendVoucher): Result<Boolean>
}
