/*
 * Gathers what a card read needs: a required BigDecimal amount, plus a description, iva, tip and
 * time-out that fall back to defaults when omitted.
 */
package mx.lorneno.library.core.model.smart

import java.math.BigDecimal

import mx.lorneno.library.core.model.OpenPayTip

data class OpenpayReadCardRequest(
    val amount: BigDecimal,
    val description: String = "",
    val iva: Double? = null,
    val tip: OpenPayTip? = null,
    val timeOut: Int = 60,
)
