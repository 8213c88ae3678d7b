/*
 * Passes the reverse request as is to the transaction repository's reverse, so any failure comes
 * back from there untouched and no step is added.
 */
package mx.lorneno.library.domain.usecase.transaction

import mx.lorneno.library.domain.model.eglobal.ReverseRequest
import mx.lorneno.library.domain.repository.TransactionRepository
import mx.lorneno.library.domain.util.Result

class ReverseChargeUseCaseImpl(
    private val repository: TransactionRepository
) : ReverseChargeUseCase {
    override suspend fun invoke(reverseRequest: ReverseRequest): Result<Boolean> =
        repository.reverse(reverseRequest)
}
