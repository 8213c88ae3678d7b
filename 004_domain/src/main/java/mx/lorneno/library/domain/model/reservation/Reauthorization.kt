package mx.lorneno.library.domain.model.reservation

import java.math.BigDecimal

/**
 * Reauthorization of a reservation for an additional amount.
 */
data class Reauthorization(
    val serial: String,
    val orderId: String,
    val internalFolio: String,
    val roomFolio: String,
    val amount: BigDecimal,
)
