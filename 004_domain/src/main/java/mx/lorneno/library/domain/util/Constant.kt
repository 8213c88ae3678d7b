/*
 * Holds shared constants for the library: punctuation strings, zero values, Mexican peso currency
 * codes, a card payment method tag and a default Spanish transaction description.
 */
package mx.lorneno.library.domain.util

/**
 * Class which holds the library constants.
 */
object Constant {
    const val EGLOBAL_DESCRIPTION_DEFAULT = "Transacción tarjeta presente"

    const val BRACKET_OPEN = "["
    const val BRACKET_CLOSE = "]"
    const val DOT_STRING = "."
    const val DASH_STRING = "-"
    const val EMPTY_STRING = ""
    const val SPACE_STRING = " "

    const val ZERO_INT = 0
    const val ZERO_DOUBLE = 0.00

    /**
     * ISO 4217 alphabetic and numeric codes for the Mexican peso.
     */
    const val MXN_ISO_CODE = "MXN"
    const val MXN_NUMERIC_CODE = "484"
    const val MXN_SYMBOL = "$"

    const val CARD_METHOD = "CARD"
}
