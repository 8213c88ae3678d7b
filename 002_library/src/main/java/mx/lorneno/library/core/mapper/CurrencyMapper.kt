/*
 * Converts a library OpenPayCurrency into a domain Currency by copying name, symbol, ISO code and
 * numeric code; the country mapper uses it for its nested currency.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayCurrency
import mx.lorneno.library.domain.model.Currency

internal fun OpenPayCurrency.mapToDomainModel(): Currency {
    return Currency(
        name = this.name,
        symbol = this.symbol,
        isoCode = this.isoCode,
        numericCode = this.numericCode
    )
}
