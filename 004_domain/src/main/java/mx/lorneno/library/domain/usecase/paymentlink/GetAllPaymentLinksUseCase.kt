/*
 * Contract for listing the payment links that match a PaymentLinkFilter, returned as one
 * Result-wrapped list.
 */
package mx.lorneno.library.domain.usecase.paymentlink

import mx.lorneno.library.domain.model.link.PaymentLink
import mx.lorneno.library.domain.model.link.PaymentLinkFilter
import mx.lorneno.library.domain.util.Result

interface GetAllPaymentLinksUseCase {
    suspend operator fun invoke(paymentLinkFilter: PaymentLinkFilter): Result<List<PaymentLink>>
}
