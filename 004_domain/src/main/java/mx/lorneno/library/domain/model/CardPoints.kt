/*
 * Holds point usage counts as Ints, with a nullable Double amount.
 */
package mx.lorneno.library.domain.model

data class CardPoints(
    val amount: Double?,
    val remaining: Int,
    val used: Int
)
