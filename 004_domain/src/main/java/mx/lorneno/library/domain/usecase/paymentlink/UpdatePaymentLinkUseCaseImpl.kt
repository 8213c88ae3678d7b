/*
 * Applies payment link updates by forwarding the whole request object to the repository, with no
 * changes or checks.
 */
package mx.lorneno.library.domain.usecase.paymentlink

import mx.lorneno.library.domain.model.link.PaymentLink
import mx.lorneno.library.domain.model.link.UpdatePaymentLink
import mx.lorneno.library.domain.repository.PaymentLinkRepository
import mx.lorneno.library.domain.util.Result

class UpdatePaymentLinkUseCaseImpl(private val repository: PaymentLinkRepository) :
    UpdatePaymentLinkUseCase {
    /**
     * Whatever the repository returns is the caller's result.
     */
    override suspend fun invoke(updatePaymentLink: UpdatePaymentLink): Result<PaymentLink> =
        repository.updatePaymentLink(updatePaymentLink)
}
