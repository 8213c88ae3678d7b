/*
 * Updates a link's status by passing the id and the new status, in that order, straight to the
 * repository.
 */
package mx.lorneno.library.domain.usecase.paymentlink

import mx.lorneno.library.domain.model.link.PaymentLink
import mx.lorneno.library.domain.model.link.PaymentLinkStatus
import mx.lorneno.library.domain.repository.PaymentLinkRepository
import mx.lorneno.library.domain.util.Result

class UpdatePaymentLinkStatusUseCaseImpl(
    private val repository: PaymentLinkRepository
) : UpdatePaymentLinkStatusUseCase {
    /**
     * The repository's Result, success or failure, is returned without change.
     */
    override suspend fun invoke(paymentLinkId: String, status: PaymentLinkStatus): Result<PaymentLink> =
        repository.updatePaymentLinkStatus(paymentLinkId, status)
}
