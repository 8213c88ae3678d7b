/*
 * Holds the values needed to create a payment link: amount, order, customer, expiration, and an
 * optional payment plan and serial.
 */
package mx.lorneno.library.domain.model.link

import mx.lorneno.library.domain.model.eglobal.PaymentPlanLink

data class CreatePaymentLink(
    val amount: Double,
    val description: String,
    val orderId: String,
    val currency: String,
    val iva: String,
    val redirectUrl: String,
    val expirationDate: String,
    val sendEmail: Boolean,
    val customer: Customer,
    val paymentPlanLink: PaymentPlanLink?,
    val serial: String?,
)
