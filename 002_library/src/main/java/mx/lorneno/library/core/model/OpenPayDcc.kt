package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * This class holds the currency conversion data of a transaction.
 *
 * @param amount of money to be payed.
 * @param markUp applied to the transaction.
 * @param exchange rate applied to the transaction.
 * @param exchangeDate is the date of the exchange.
 * @param currency is the identifier used at the transaction.
 * @param bureau of the exchange.
 * @param exchangeCentralBank is the exchange rate of the central bank.
 * @param percentageOverCentralBank is the percentage over the central bank exchange rate.
 * @param selected tells whether the conversion is selected.
 * @constructor enables to create the required parameters of [OpenPayDcc].
 */
@Parcelize
data class OpenPayDcc(
        val amount: Double? = 0.0,
        val markUp: Double? = 0.0,
        val exchange: Double? = 0.0,
        val exchangeDate: String? = null,
        val currency: String? = null,
        val bureau: String? = null,
        val exchangeCentralBank: Double? = 0.0,
        val percentageOverCentralBank: Double? = 0.0,
        val selected: Boolean? = false) : Parcelable
