/*
 * Holds an in-person charge's inputs; only description is optional, defaulting to empty.
 */
package mx.lorneno.library.domain.model.geopagos

import java.math.BigDecimal

data class PresentChargeRequest(
    val deviceSerial: String,
    val description: String = "",
    val amount: BigDecimal,
    val taxes: BigDecimal,
    val cardBin: String,
)
