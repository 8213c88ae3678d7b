/*
 * Translates payment links between domain objects and remote request and response objects, and
 * hands nested customer, payment plan and transaction mapping to other mappers. Creation requests
 * take integrator tags for origin and product type. Responses turn their status string into an
 * enum value that can be null.
 */
package mx.lorneno.library.data.mapper.paymentlink

import java.util.Locale

import mx.lorneno.library.data.datasource.remote.model.request.paymentlink.CreatePaymentLinkRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.paymentlink.UpdatePaymentLinkRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.paymentlink.PaymentLinkResponseDto
import mx.lorneno.library.data.mapper.eglobal.mapToPaymentPlanRequestDto
import mx.lorneno.library.data.mapper.transaction.mapToLocalTransaction
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.link.CreatePaymentLink
import mx.lorneno.library.domain.model.link.PaymentLink
import mx.lorneno.library.domain.model.link.PaymentLinkStatus
import mx.lorneno.library.domain.model.link.UpdatePaymentLink

/**
 * The amount is sent in its string form, and an empty redirect URL becomes null in the request; a
 * missing payment plan stays null.
 */
fun CreatePaymentLink.mapToCreatePaymentLinkRequestDto(tags: IntegratorTags) =
    CreatePaymentLinkRequestDto(
        amount.toString(), description, orderId, currency, iva, tags.origin, tags.productType,
        redirectUrl.ifEmpty { null }, expirationDate, sendEmail, customer.mapToCustomerRequestDto(),
        paymentPlanLink?.mapToPaymentPlanRequestDto(), serial
    )

// Remaining PaymentLink fields keep their constructor defaults.
fun PaymentLinkResponseDto.mapToLocalPaymentLink() = PaymentLink(
    id, amount, description, orderId, currency, iva, status = status.mapToLocalPaymentLinkStatus(),
    checkoutLink = checkoutLink, creationDate = creationDate, expirationDate = expirationDate.orEmpty(),
    customer = customer.mapToLocalCustomer(), transaction = transaction?.mapToLocalTransaction()
)

fun List<PaymentLinkResponseDto>.mapToLocalPaymentLinkList() =
    this.map { it.mapToLocalPaymentLink() }

/**
 * An update with a null sendEmail is sent as false.
 */
fun UpdatePaymentLink.mapToUpdatePaymentLinkRequestDto() =
    UpdatePaymentLinkRequestDto(expirationDate, sendEmail?: false)

/**
 * The status is upper-cased in the default locale before matching, so "expired" gives EXPIRED; any
 * other text, such as "PAID", gives null rather than throwing.
 */
fun String.mapToLocalPaymentLinkStatus(): PaymentLinkStatus? = when (uppercase(Locale.getDefault())) {
    "AVAILABLE" -> PaymentLinkStatus.AVAILABLE
    "PROCESSED" -> PaymentLinkStatus.PROCESSED
    "CANCELLED" -> PaymentLinkStatus.CANCELLED
    "EXPIRED" -> PaymentLinkStatus.EXPIRED
    else -> null
}
