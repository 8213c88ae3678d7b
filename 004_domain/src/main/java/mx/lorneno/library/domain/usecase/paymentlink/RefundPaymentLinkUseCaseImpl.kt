/*
 * Refunds by handing the transaction id to the payment link repository, which returns the
 * Transaction.
 */
package mx.lorneno.library.domain.usecase.paymentlink

import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.repository.PaymentLinkRepository
import mx.lorneno.library.domain.util.Result

class RefundPaymentLinkUseCaseImpl(
    private val repository: PaymentLinkRepository
) : RefundPaymentLinkUseCase {
    /**
     * The argument is a transaction id, passed through untouched, and the Result is returned as
     * is.
     */
    override suspend fun invoke(transactionId: String): Result<Transaction> =
        repository.refundPaymentLink(transactionId)
}
