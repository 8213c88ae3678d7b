/*
 * Satisfies TransactionRepository purely by delegation, with no caching, retries or error mapping
 * added. Remote results, Success or Failure, reach the caller from the remote data source, and
 * local operations return whatever the local data source returns. The only reshaping is in
 * getTransaction, which rebuilds its Success. The repository keeps no state of its own and needs
 * no particular order of calls.
 */
package mx.lorneno.library.data.repository

import mx.lorneno.library.domain.datasource.TransactionsLocalDataSource
import mx.lorneno.library.domain.datasource.TransactionsRemoteDataSource
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.eglobal.LocalTransaction
import mx.lorneno.library.domain.model.eglobal.ReverseRequest
import mx.lorneno.library.domain.model.transaction.SendVoucher
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.model.transaction.TransactionDetail
import mx.lorneno.library.domain.model.transaction.TransactionFilter
import mx.lorneno.library.domain.repository.TransactionRepository
import mx.lorneno.library.domain.util.Result

/**
 * Implementation of the TransactionRepository interface.
 * Remote calls go to the remote data source and local ones to the local data source, each
 * unchanged.
 *
 * @param transactionsRemoteDataSource The data source for the transaction services.
 * @param transactionsLocalDataSource The data source for the locally stored charge request.
 */
class TransactionRepositoryImpl(
    private val transactionsRemoteDataSource: TransactionsRemoteDataSource,
    private val transactionsLocalDataSource: TransactionsLocalDataSource
) : TransactionRepository {

    /**
     * The filter is passed through untouched. Any paging or date rules belong to the remote data
     * source.
     */
    override suspend fun getAllTransactions(transactionFilter: TransactionFilter): Result<List<Transaction>> {
        return transactionsRemoteDataSource.getAllTransactions(transactionFilter)
    }

    /**
     * The data source may succeed with null data; that Success is passed on with its null data.
     */
    override suspend fun getTransaction(id: String): Result<Transaction> {
        // A Success is rebuilt with the same data and processStep, so the caller sees the same
        // values. A Failure is returned as the same object.
        return when (val result = transactionsRemoteDataSource.getTransaction(id)) {
            is Result.Success -> Result.Success(result.data, result.processStep)
            is Result.Failure -> result
        }
    }

    override suspend fun sendVoucher(sendVoucher: SendVoucher): Result<Boolean> {
        return transactionsRemoteDataSource.sendVoucher(sendVoucher)
    }

    override suspend fun getTransactionDetail(transactionId: String): Result<TransactionDetail> {
        return transactionsRemoteDataSource.getTransactionDetail(transactionId)
    }

    override suspend fun reverse(reverseRequest: ReverseRequest): Result<Boolean> {
        return transactionsRemoteDataSource.reverse(reverseRequest)
    }

    /**
     * The return value is the row count reported by the local data source.
     */
    override suspend fun deleteAllLocalTransaction(): Int {
        return transactionsLocalDataSource.deleteAllLocalTransaction()
    }

    override suspend fun getLocalTransaction(): LocalTransaction? {
        return transactionsLocalDataSource.getLocalTransaction()
    }

    /**
     * Takes no arguments; which stored record is marked is decided by the local data source.
     */
    override suspend fun updateLocalTerminalCapacityDataSent() {
        transactionsLocalDataSource.updateLocalTerminalCapacityDataSent()
    }

    /**
     * This maps to the data source's updateTerminalCapacityData, whose name differs from this
     * method's.
     */
    override suspend fun updateLocalTerminalCapacityData(terminalCapacity: String) {
        transactionsLocalDataSource.updateTerminalCapacityData(terminalCapacity)
    }

    /**
     * Insert and update both take the same charge and id pair. This class never checks whether a
     * record already exists, so choosing between them is the caller's job.
     */
    override suspend fun updateTransaction(chargeRequest: CreateCharge, idTransaction: String) {
        transactionsLocalDataSource.updateTransaction(chargeRequest, idTransaction)
    }

    override suspend fun insertTransaction(chargeRequest: CreateCharge, idTransaction: String) {
        transactionsLocalDataSource.insertTransaction(chargeRequest, idTransaction)
    }
}
