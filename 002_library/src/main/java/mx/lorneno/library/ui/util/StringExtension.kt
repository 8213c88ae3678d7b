/*
 * Reformats a numeric string as a grouped es-MX amount with two decimals, and returns unparseable
 * text unchanged.
 */
package mx.lorneno.library.ui.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun String.formatStringWithCommaAndDecimals(): String {
    return try {
        // Exponent forms parse too, so "1e3" gives "1,000.00".
        val value = this.toDouble()
        val symbols = DecimalFormatSymbols(Locale("es", "MX"))
        DecimalFormat("#,##0.00", symbols).format(value)
    } catch (e: NumberFormatException) {
        this
    }
}
