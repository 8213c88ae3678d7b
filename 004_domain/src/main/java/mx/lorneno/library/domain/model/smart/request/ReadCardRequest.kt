package mx.lorneno.library.domain.model.smart.request

import java.math.BigDecimal
import mx.lorneno.library.domain.model.transaction.Tip

/**
 * Asks the terminal to read a card for the given amount.
 */
data class ReadCardRequest(
    val amount: BigDecimal,
    val description: String,
    val orderId: String,
    val iva: Double?,
    val tip: Tip?,
    val timeOut: Int,
    val maskCard: CardMasking,
    val maskCardSymbol: String,
    val forcedOnline: Boolean
)
