/*
 * Input for updating a payment link; only status and sendEmail may be null.
 */
package mx.lorneno.library.domain.model.link

data class UpdatePaymentLink(
    val id: String,
    val status: PaymentLinkStatus? = null,
    val expirationDate: String,
    val sendEmail: Boolean? = null
)
