/*
 * Holds a QR code's id, amount, currency, description, three date strings, method, image string
 * and gatewayCardPresent value.
 */
package mx.lorneno.library.domain.model.qr

data class QRCode(
    val id: String,
    val amount: Double,
    val currency: String,
    val description: String,
    val creationDate: String,
    val operationDate: String,
    val dueDate: String,
    val method: String,
    val base64Image: String,
    val gatewayCardPresent: String
)
