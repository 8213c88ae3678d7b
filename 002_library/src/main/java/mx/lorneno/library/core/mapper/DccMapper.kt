/*
 * Copies the nine Dcc fields between the domain Dcc and the library OpenPayDcc in either
 * direction: amount, markUp, exchange and its date, currency, bureau, the central bank exchange
 * and the percentage over it, and selected.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayDcc
import mx.lorneno.library.domain.model.transaction.Dcc

internal fun Dcc.mapToLibraryModel(): OpenPayDcc {
    return OpenPayDcc(
        amount = this.amount,
        markUp = this.markUp,
        exchange = this.exchange,
        exchangeDate = this.exchangeDate,
        currency = this.currency,
        bureau = this.bureau,
        exchangeCentralBank = this.exchangeCentralBank,
        percentageOverCentralBank = this.percentageOverCentralBank,
        selected = this.selected
    )
}

/**
 * Mirrors mapToLibraryModel with nothing dropped or defaulted, so a value mapped out and back
 * matches field by field.
 */
internal fun OpenPayDcc.mapToDomainModel(): Dcc {
    return Dcc(
        amount = this.amount,
        markUp = this.markUp,
        exchange = this.exchange,
        exchangeDate = this.exchangeDate,
        currency = this.currency,
        bureau = this.bureau,
        exchangeCentralBank = this.exchangeCentralBank,
        percentageOverCentralBank = this.percentageOverCentralBank,
        selected = this.selected
    )
}
