/*
 * Immutable value holding the identifiers and exact BigDecimal amount for a reauthorization
 * request.
 */
package mx.lorneno.library.core.model.reservation

import java.math.BigDecimal

data class OpenPayReauthorizationRequest(
    val serial: String,
    val orderId: String,
    val internalFolio: String,
    val roomFolio: String,
    val amount: BigDecimal
)
