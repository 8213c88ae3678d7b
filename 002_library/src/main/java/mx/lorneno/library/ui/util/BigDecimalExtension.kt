/*
 * Formats BigDecimal amounts as text with exactly two decimals using es-MX symbols, either plain
 * or with thousands grouping.
 */
package mx.lorneno.library.ui.util

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun BigDecimal.formatToStringWithDecimals(): String {
    val symbols = DecimalFormatSymbols(Locale("es", "MX"))
    // Example: 1234.5 gives "1234.50".
    val decFormat = DecimalFormat("0.00", symbols)
    return decFormat.format(this)
}

fun BigDecimal.formatToStringWithCommaAndDecimals(): String {
    val symbols = DecimalFormatSymbols(Locale("es", "MX"))
    // Example: 1234567.891 gives "1,234,567.89", rounded HALF_EVEN by DecimalFormat's default.
    val decFormat = DecimalFormat("#,##0.00", symbols)
    return decFormat.format(this)
}
