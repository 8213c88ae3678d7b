/*
 * Holds an in-person refund's inputs, all required, tied to parentRefNumber.
 */
package mx.lorneno.library.domain.model.geopagos

import java.math.BigDecimal

data class PresentRefundRequest(
    val deviceSerial: String,
    val parentRefNumber: String,
    val amount: BigDecimal,
    val taxes: BigDecimal,
)
