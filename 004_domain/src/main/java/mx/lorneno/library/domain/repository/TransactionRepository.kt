/*
 * Defines transaction access in two groups: backend calls returning Result for listing by
 * TransactionFilter, fetching one transaction or its detail, sending a voucher and reversing, and
 * local storage reached without Result wrappers. getLocalTransaction takes no key and may return
 * null, and the local writes take the charge request together with the transaction id.
 */
package mx.lorneno.library.domain.repository

import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.eglobal.LocalTransaction
import mx.lorneno.library.domain.model.eglobal.ReverseRequest
import mx.lorneno.library.domain.model.transaction.SendVoucher
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.model.transaction.TransactionDetail
import mx.lorneno.library.domain.model.transaction.TransactionFilter
import mx.lorneno.library.domain.util.Result

interface TransactionRepository {
    suspend fun getAllTransactions(transactionFilter: TransactionFilter): Result<List<Transaction>>
    suspend fun getTransaction(id: String): Result<Transaction>
    suspend fun sendVoucher(sendVoucher: SendVoucher): Result<Boolean>
    suspend fun getTransactionDetail(transactionId: String): Result<TransactionDetail>
    suspend fun reverse(reverseRequest: ReverseRequest): Result<Boolean>

    //Local data
    suspend fun deleteAllLocalTransaction(): Int
    suspend fun getLocalTransaction(): LocalTransaction?
    suspend fun updateLocalTerminalCapacityDataSent()
    /**
     * Terminal capacity is stored locally as a String, while
     * EglobalRepository.updateTerminalCapacity sends it as a TerminalCapacity object.
     */
    suspend fun updateLocalTerminalCapacityData(terminalCapacity: String)
    suspend fun updateTransaction(chargeRequest: CreateCharge, idTransaction: String)
    /**
     * Takes the same charge request and transaction id as updateTransaction, so both calls need
     * the id already known.
     */
    suspend fun insertTransaction(chargeRequest: CreateCharge, idTransaction: String)

}
