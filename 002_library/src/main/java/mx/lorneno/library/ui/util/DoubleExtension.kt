/*
 * Double versions of the BigDecimal formatters: two fixed decimals with es-MX symbols, with or
 * without thousands grouping.
 */
package mx.lorneno.library.ui.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun Double.formatToStringWithDecimals() : String{
    val symbols = DecimalFormatSymbols(Locale("es", "MX"))
    // Example: 5.0 gives "5.00".
    val decFormat = DecimalFormat("0.00", symbols)
    return decFormat.format(this)
}

fun Double.formatToStringWithCommaAndDecimals() : String{
    val symbols = DecimalFormatSymbols(Locale("es", "MX"))
    // Example: -1234.5 gives "-1,234.50".
    val decFormat = DecimalFormat("#,##0.00", symbols)
    return decFormat.format(this)
}
