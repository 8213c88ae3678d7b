/*
 * Contract for setting a payment link's status by id to a given PaymentLinkStatus, returning the
 * updated link in a Result.
 */
package mx.lorneno.library.domain.usecase.paymentlink

import mx.lorneno.library.domain.model.link.PaymentLink
import mx.lorneno.library.domain.model.link.PaymentLinkStatus
import mx.lorneno.library.domain.util.Result

interface UpdatePaymentLinkStatusUseCase {
    suspend operator fun invoke(
        paymentLinkId: String,
        status: PaymentLinkStatus
    ): Result<PaymentLink>
}
