/*
 * Turns a library OpenPayCountry into a domain Country, copying name and code and converting the
 * nested currency with OpenPayCurrency.mapToDomainModel.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayCountry
import mx.lorneno.library.domain.model.Country

internal fun OpenPayCountry.mapToDomainModel(): Country {
    return Country(
        name = this.name,
        code = this.code,
        currency = this.currency.mapToDomainModel()
    )
}
