/*
 * Currency record: name, symbol and two codes, all kept as strings.
 */
package mx.lorneno.library.domain.model

data class Currency(
        val name: String,
        val symbol: String,
        val isoCode: String,
        val numericCode: String
)
