/*
 * Pairs a tax amount, stored as a Double, with its text description.
 */
package mx.lorneno.library.domain.model.link

class Taxes(
    val amount: Double,
    val description: String
)
