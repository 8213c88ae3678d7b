package mx.lorneno.library.domain.model.qr

import mx.lorneno.library.domain.model.link.Customer

/**
 * Product type, customer, serial, order id and shift number may be null; the other fields are
 * required.
 */
data class CreateQRCode(
    val amount: Double,
    val currency: String,
    val description: String,
    val dueDate: String,
    val method: String,
    val productType: String?,
    val customer: Customer?,
    val serial: String?,
    val orderId: String?,
    val shiftNumber: Int? = null
)
