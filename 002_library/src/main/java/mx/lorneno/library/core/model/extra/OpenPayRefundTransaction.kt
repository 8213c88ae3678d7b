/*
 * Describes a refund; amount, orderId, id and readMode are required, others default to null.
 */
package mx.lorneno.library.core.model.extra

data class OpenPayRefundTransaction(
    val gatewayCardPresent: String? = null,
    val amount: Double,
    val orderId: String,
    val description: String?=null,
    val id: String,
    val card: CardDTO? = null,
    val readMode: String
)
