package mx.lorneno.library.domain.model.transaction

/**
 * Tip of a transaction: an amount, a percentage, or both.
 */
data class Tip(
    val amount: Double? = null,
    val percentage: Double? = null
)
