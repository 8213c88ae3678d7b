/*
 * Contract for applying an UpdatePaymentLink request and getting the resulting PaymentLink back
 * inside a Result.
 */
package mx.lorneno.library.domain.usecase.paymentlink

import mx.lorneno.library.domain.model.link.PaymentLink
import mx.lorneno.library.domain.model.link.UpdatePaymentLink
import mx.lorneno.library.domain.util.Result

interface UpdatePaymentLinkUseCase {
    suspend operator fun invoke(updatePaymentLink: UpdatePaymentLink): Result<PaymentLink>
}
