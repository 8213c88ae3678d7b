/*
 * Describes a currency by alphabetic code, numeric code and display symbol.
 */
package mx.lorneno.library.domain.model.geopagos

data class PaymentCurrency(
    val alphabeticCode: String,
    val numericCode: String,
    val symbol: String
)
