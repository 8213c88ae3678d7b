/*
 * Stores a charge as a transaction by calling the repository on the IO dispatcher.
 */
package mx.lorneno.library.domain.usecase.transaction

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.repository.TransactionRepository

class InsertTransactionUseCaseImpl(
    private val repository: TransactionRepository,
) : InsertTransactionUseCase {

    override suspend operator fun invoke(chargeRequest: CreateCharge, idTransaction: String) {
        // withContext suspends the caller until the repository call finishes on the IO pool;
        // anything that call returns is dropped, and anything it throws is rethrown to the caller.
        withContext(Dispatchers.IO){
            repository.insertTransaction(chargeRequest, idTransaction)
        }
    }
}
