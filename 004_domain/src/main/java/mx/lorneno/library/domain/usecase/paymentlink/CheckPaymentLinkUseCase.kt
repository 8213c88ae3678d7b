/*
 * Contract for fetching one payment link by its id, wrapped in a Result.
 */
package mx.lorneno.library.domain.usecase.paymentlink

import mx.lorneno.library.domain.model.link.PaymentLink
import mx.lorneno.library.domain.util.Result

interface CheckPaymentLinkUseCase {
    suspend operator fun invoke(paymentLinkId: String): Result<PaymentLink>
}
