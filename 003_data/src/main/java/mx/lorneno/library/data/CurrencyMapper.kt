package mx.lorneno.library.data

import com.mpos.payments.transaction.model.SDKCurrency
import mx.lorneno.library.domain.model.Currency

/**
 * Gives the reader SDK's currency for a domain currency, matched by ISO 4217 code. A code the SDK
 * does not know (e.g. EUR) throws IllegalArgumentException.
 */
internal object CurrencyMapper {

    fun map(currency: Currency): SDKCurrency = SDKCurrency.valueOf(currency.isoCode)
}
