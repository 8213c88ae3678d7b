/*
 * Pairs a tax amount with its description as immutable value data.
 */
package mx.lorneno.library.domain.model

data class Taxes(val amount: Double,val description:String)
