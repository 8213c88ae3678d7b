/*
 * Describes a payment link with its id, checkout link, creation date and a status that may be
 * null.
 */
package mx.lorneno.library.domain.model.link

import mx.lorneno.library.domain.model.transaction.Transaction

/**
 * redirectUrl, sendEmail, plan and transaction default to null, so callers may omit them.
 */
data class PaymentLink(
    val id: String,
    val amount: Double,
    val description: String,
    val orderId: String,
    val currency: String,
    val iva: String,
    val redirectUrl: String? = null,
    val status: PaymentLinkStatus?,
    val checkoutLink: String,
    val creationDate: String,
    val expirationDate: String,
    val sendEmail: Boolean? = null,
    val customer: Customer,
    val plan: Int? = null,
    val transaction: Transaction? = null
)
