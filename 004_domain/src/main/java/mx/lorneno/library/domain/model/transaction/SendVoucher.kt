/*
 * Pairs a transaction id with the email address its voucher goes to.
 */
package mx.lorneno.library.domain.model.transaction

data class SendVoucher (
    val transactionId: String,
    val email: String
)
