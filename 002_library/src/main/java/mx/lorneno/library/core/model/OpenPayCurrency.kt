/*
 * Holds a currency as a parcelable value and offers factories with fixed field values, so callers
 * can get a ready instance and pass it between Android components.
 */
package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import mx.lorneno.library.domain.util.Constant

/**
 * This class is used to represent currency.
 *
 * @param name of the currency.
 * @param symbol associated to the currency.
 * @param isoCode code associated of the currency.
 * @param numericCode used as an identifier the currency.
 * @constructor enables to create the required parameters of [OpenPayCurrency].
 */
@Parcelize
data class OpenPayCurrency(val name: String, val symbol: String, val isoCode: String, val numericCode: String) : Parcelable {
    /**
     * Each factory builds a new instance per call; as a data class, results compare equal by their
     * four fields.
     */
    companion object {
        fun createMXN() = OpenPayCurrency(name = "Peso Mexicano", symbol = Constant.MXN_SYMBOL, isoCode = Constant.MXN_ISO_CODE, numericCode = Constant.MXN_NUMERIC_CODE)
        fun createCOP() = OpenPayCurrency(name = "Peso Colombiano", symbol = "$", isoCode = "COP", numericCode = "170")
        fun createPEN() = OpenPayCurrency(name = "Sol Peruano", symbol = "$", isoCode = "PEN", numericCode = "604")
        /**
         * numericCode is a String, so the leading zero in "032" is kept, where an Int would hold
         * 32.
         */
        fun createARS() = OpenPayCurrency(name = "Pesos Argentinos", symbol = "$", isoCode = "ARS", numericCode = "032")
        fun createESP() = OpenPayCurrency(name = "Euro", symbol = "€", isoCode = "EUR", numericCode = "978")
    }
}
