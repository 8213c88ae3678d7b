/*
 * Contract that turns a CreatePaymentLink request into a created PaymentLink, reported through a
 * Result.
 */
package mx.lorneno.library.domain.usecase.paymentlink

import mx.lorneno.library.domain.model.link.CreatePaymentLink
import mx.lorneno.library.domain.model.link.PaymentLink
import mx.lorneno.library.domain.util.Result

interface CreatePaymentLinkUseCase {
    suspend operator fun invoke(createPaymentLink: CreatePaymentLink): Result<PaymentLink>
}
