package mx.lorneno.library.domain.model.reservation

import java.math.BigDecimal

/**
 * Check-out of a reservation for the given amount.
 */
data class CheckOutTransaction(
    val orderId: String,
    val internalFolio: String,
    val roomFolio: String,
    val amount: BigDecimal,
)
