/*
 * Pairs a BigDecimal amount with its PaymentCurrency, so decimal amounts stay exact.
 */
package mx.lorneno.library.domain.model.geopagos

import java.math.BigDecimal

data class Money(
    val amount: BigDecimal,
    val currency: PaymentCurrency
)
