/*
 * Immutable transaction record joining order and folio identifiers with an amount.
 */
package mx.lorneno.library.core.model.reservation

import java.math.BigDecimal

/**
 * Equality uses BigDecimal.equals, which also compares scale, so 10.0 and 10.00 make unequal
 * records.
 */
data class OpenPayCheckOutTransaction(
    val orderId: String,
    val internalFolio: String,
    val roomFolio: String,
    val amount: BigDecimal,
)
