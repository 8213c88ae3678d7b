/*
 * Identifies a merchant by id, name and type, all kept as plain strings.
 */
package mx.lorneno.library.domain.model.geopagos

data class PaymentMerchant(
    val merchantId: String,
    val merchantName: String,
    val merchantType: String
)
