/*
 * Copies the amount, remaining and used values of card points between the domain CardPoints and
 * the library OpenPayCardPoints, in either direction, with no defaults.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayCardPoints
import mx.lorneno.library.domain.model.CardPoints

internal fun CardPoints.mapToLibraryModel(): OpenPayCardPoints {
    return OpenPayCardPoints(
        amount = this.amount,
        remaining = this.remaining,
        used = this.used
    )
}

internal fun OpenPayCardPoints.mapToDomainModel(): CardPoints {
    return CardPoints(
        amount = this.amount,
        remaining = this.remaining,
        used = this.used
    )
}
