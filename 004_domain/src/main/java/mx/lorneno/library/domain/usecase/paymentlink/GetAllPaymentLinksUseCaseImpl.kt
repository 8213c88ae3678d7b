/*
 * Lists payment links by forwarding the filter to the repository and returning its Result
 * unchanged.
 */
package mx.lorneno.library.domain.usecase.paymentlink

import mx.lorneno.library.domain.model.link.PaymentLink
import mx.lorneno.library.domain.model.link.PaymentLinkFilter
import mx.lorneno.library.domain.repository.PaymentLinkRepository
import mx.lorneno.library.domain.util.Result

class GetAllPaymentLinksUseCaseImpl(
    private val repository: PaymentLinkRepository
) :
    GetAllPaymentLinksUseCase {
    /**
     * Filtering happens in the repository; this layer does not sort, page or filter the list
     * further.
     */
    override suspend fun invoke(paymentLinkFilter: PaymentLinkFilter): Result<List<PaymentLink>> =
        repository.getAllPaymentLinks(paymentLinkFilter)
}
