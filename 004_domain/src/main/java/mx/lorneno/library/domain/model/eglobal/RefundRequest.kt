/*
 * Holds the data needed to refund an amount on an order.
 */
package mx.lorneno.library.domain.model.eglobal

import java.math.BigDecimal

/**
 * Only amount, description and orderId must be given; the card and the four tokens are vars, so
 * they can be set after construction.
 */
data class RefundRequest(
    val amount: BigDecimal,
    val description: String,
    val orderId: String,
    val transactionId: String = "",
    var encryptedCard: EncryptedCard? = null,
    var tokenEy: String = "",
    var tokenEz: String = "",
    var tokenEs: String = "",
    var tokenCz: String = ""
)
