/*
 * Contract for a refund keyed by transaction id; it yields a Transaction, not a PaymentLink.
 */
package mx.lorneno.library.domain.usecase.paymentlink

import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.util.Result

interface RefundPaymentLinkUseCase  {
    suspend operator fun invoke(transactionId: String):Result<Transaction>
}
