/*
 * Creates payment links by passing the request object unchanged to the repository, which does all
 * the work.
 */
package mx.lorneno.library.domain.usecase.paymentlink

import mx.lorneno.library.domain.model.link.CreatePaymentLink
import mx.lorneno.library.domain.model.link.PaymentLink
import mx.lorneno.library.domain.repository.PaymentLinkRepository
import mx.lorneno.library.domain.util.Result

class CreatePaymentLinkUseCaseImpl(
    private val repository: PaymentLinkRepository
) :
    CreatePaymentLinkUseCase {
    /**
     * Nothing in the request is checked before it reaches the repository.
     */
    override suspend fun invoke(createPaymentLink: CreatePaymentLink): Result<PaymentLink> =
        repository.createPaymentLink(createPaymentLink)
}
