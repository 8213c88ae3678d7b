package mx.lorneno.library.domain.usecase.transaction

import mx.lorneno.library.domain.model.transaction.TransactionDetail
import mx.lorneno.library.domain.util.Result

/**
 * Fetches one transaction with all its details.
 */
interface GetTransactionDetailUseCase {
    suspend operator fun invoke(transactionId: String): Result<TransactionDetail>
}
