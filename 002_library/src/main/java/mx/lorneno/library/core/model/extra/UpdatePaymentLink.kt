/*
 * Groups a payment link id with its status, expiration date and email flag, all non-null.
 */
package mx.lorneno.library.core.model.extra

data class UpdatePaymentLink(
    val status: String,
    val expirationDate: String,
    val sendEmail: Boolean,
    val id: String
)
