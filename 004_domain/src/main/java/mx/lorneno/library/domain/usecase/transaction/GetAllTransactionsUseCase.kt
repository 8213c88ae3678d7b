/*
 * Lists the transactions that match a TransactionFilter by calling the transaction repository
 * directly.
 */
package mx.lorneno.library.domain.usecase.transaction

import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.model.transaction.TransactionFilter
import mx.lorneno.library.domain.repository.TransactionRepository
import mx.lorneno.library.domain.util.Result

/**
 * Unlike the payment link use cases, this is a concrete class with no interface, so callers depend
 * on it directly.
 */
class GetAllTransactionsUseCase(private val repository: TransactionRepository) {

    suspend operator fun invoke(transactionFilter: TransactionFilter): Result<List<Transaction>> =
        repository.getAllTransactions(transactionFilter)

}
