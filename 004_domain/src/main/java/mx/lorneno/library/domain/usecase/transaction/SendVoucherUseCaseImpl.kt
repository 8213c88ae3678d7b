/*
 * Sends a voucher by passing the request to the transaction repository and returning its
 * Result<Boolean> unchanged.
 */
package mx.lorneno.library.domain.usecase.transaction

import mx.lorneno.library.domain.model.transaction.SendVoucher
import mx.lorneno.library.domain.repository.TransactionRepository
import mx.lorneno.library.domain.util.Result

class SendVoucherUseCaseImpl(private val repository: TransactionRepository) : SendVoucherUseCase {
    override suspend fun invoke(sendVoucher: SendVoucher): Result<Boolean> =
        repository.sendVoucher(sendVoucher)

}
