/*
 * Fetches one transaction by id from the transaction repository and returns its Result as is.
 */
package mx.lorneno.library.domain.usecase.transaction

import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.repository.TransactionRepository
import mx.lorneno.library.domain.util.Result

/**
 * Has no interface; callers use this class directly.
 */
class GetTransactionByIdUseCase(private val repository: TransactionRepository) {

    suspend operator fun invoke(id: String): Result<Transaction> =
        repository.getTransaction(id)

}
