/*
 * Refund request for the transaction named by transactionId, with card data read by the terminal.
 */
package mx.lorneno.library.domain.model.smart.request

import java.math.BigDecimal
import mx.lorneno.library.domain.model.smart.response.SmartCard

data class SmartRefundChargeRequest(
    val amount: BigDecimal,
    val description: String,
    val orderId: String,
    val smartCard: SmartCard,
    val transactionId: String
)
