/*
 * Pairs an order id with its digital signature string.
 */
package mx.lorneno.library.domain.model.eglobal

data class UpdateDigitalSignatureRequest(
    val orderId: String,
    val digitalSignature: String
)
