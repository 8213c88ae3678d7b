/*
 * Looks up one transaction's detail by handing its id straight to the transaction repository; an
 * unknown or empty id is left to the repository to answer.
 */
package mx.lorneno.library.domain.usecase.transaction

import mx.lorneno.library.domain.model.transaction.TransactionDetail
import mx.lorneno.library.domain.repository.TransactionRepository
import mx.lorneno.library.domain.util.Result

class GetTransactionDetailUseCaseImpl(
    private val repository: TransactionRepository
) : GetTransactionDetailUseCase {
    override suspend fun invoke(transactionId: String): Result<TransactionDetail> =
        repository.getTransactionDetail(transactionId)
}
