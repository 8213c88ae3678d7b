/*
 * Translates payment link models in both directions: domain links, single or in a list, become
 * library models for callers, while library create and update requests become domain requests.
 * Nested customer, status and transaction values go through their own mapping extensions, and
 * nullable ones stay null.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayCreatePaymentLink
import mx.lorneno.library.core.model.OpenPayPaymentLink
import mx.lorneno.library.core.model.OpenPayUpdatePaymentLink
import mx.lorneno.library.domain.model.eglobal.PaymentPlanLink
import mx.lorneno.library.domain.model.eglobal.PaymentType
import mx.lorneno.library.domain.model.link.CreatePaymentLink
import mx.lorneno.library.domain.model.link.PaymentLink
import mx.lorneno.library.domain.model.link.UpdatePaymentLink

fun PaymentLink.mapToLibraryModel(): OpenPayPaymentLink =
    OpenPayPaymentLink(
        id = id,
        amount = amount,
        description = description,
        orderId = orderId,
        currency = currency,
        iva = iva,
        redirectUrl = redirectUrl,
        status = status?.mapToLibraryModel(),
        checkoutLink = checkoutLink,
        creationDate = creationDate,
        expirationDate = expirationDate,
        sendEmail = sendEmail ?: false,
        customer = customer.mapToLibraryModel(),
        plan = plan,
        transaction = transaction?.mapToLibraryModel()
    )

fun OpenPayCreatePaymentLink.mapToDomainModel(): CreatePaymentLink =
    CreatePaymentLink(
        amount = amount,
        description = description,
        orderId = orderId,
        currency = currency,
        iva = iva,
        redirectUrl = redirectUrl,
        expirationDate = expirationDate,
        sendEmail = sendEmail,
        customer = customer.mapToDomainModel(),
        paymentPlanLink = if (plan.isNotEmpty()) PaymentPlanLink(
            payments = plan.joinToString(","),
            paymentsType = PaymentType.WITHOUT_INTEREST
        ) else null,
        serial = serial
    )

/**
 * Only id, status, expiration date and the send-email flag are carried over; status stays null
 * when absent.
 */
fun OpenPayUpdatePaymentLink.mapToDomainModel(): UpdatePaymentLink =
    UpdatePaymentLink(
        id = id,
        status = status?.mapToDomainModel(),
        expirationDate = expirationDate,
        sendEmail = sendEmail
    )

fun List<PaymentLink>.mapToLibraryModel(): List<OpenPayPaymentLink> =
    map { it.mapToLibraryModel() }
