/*
 * Updates a transaction by calling the repository directly in the caller's coroutine context.
 */
package mx.lorneno.library.domain.usecase.transaction

import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.repository.TransactionRepository

class UpdateTransactionUseCaseImpl(
    private val repository: TransactionRepository,
) : UpdateTransactionUseCase {
    /**
     * Unlike the insert use case, this one does not switch dispatchers.
     */
    override suspend operator fun invoke(chargeRequest: CreateCharge, idTransaction: String) {
        repository.updateTransaction(chargeRequest, idTransaction)
    }
}
