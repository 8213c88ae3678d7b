/*
 * Implements the payment link check by handing the id straight to the repository, with no extra
 * logic.
 */
package mx.lorneno.library.domain.usecase.paymentlink

import mx.lorneno.library.domain.model.link.PaymentLink
import mx.lorneno.library.domain.repository.PaymentLinkRepository
import mx.lorneno.library.domain.util.Result

class CheckPaymentLinkUseCaseImpl(
    private val repository: PaymentLinkRepository
) :
    CheckPaymentLinkUseCase {
    /**
     * The repository's Result, success or failure, comes back unchanged.
     */
    override suspend fun invoke(paymentLinkId: String): Result<PaymentLink> =
        repository.checkPaymentLink(paymentLinkId)
}
