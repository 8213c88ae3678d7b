/*
 * Copies card data both ways between the domain Card and the library OpenPayCard, moving the same
 * sixteen fields by name. The two functions mirror each other, so a field added to one model must
 * be added to both functions to survive a round trip.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayCard
import mx.lorneno.library.domain.model.Card

/**
 * bankName is the only field given a fallback: a null domain value becomes an empty string in the
 * library model.
 */
internal fun Card.mapToLibraryModel(): OpenPayCard {
    return OpenPayCard(
        address = this.address,
        allowsCharges = this.allowsCharges,
        allowsPayouts = this.allowsPayouts,
        bankCode = this.bankCode,
        bankName = this.bankName ?: "",
        brand = this.brand,
        cardNumber = this.cardNumber,
        expirationMonth = this.expirationMonth,
        expirationYear = this.expirationYear,
        holderName = this.holderName,
        pointsCard = this.pointsCard,
        pointsType = this.pointsType,
        type = this.type,
        readMode = this.readMode,
        arqc = this.arqc,
        aid = this.aid
    )
}

/**
 * bankName is copied back unchanged, so a card that started with a null bank name returns from a
 * round trip with an empty string, not null.
 */
internal fun OpenPayCard.mapToDomainModel(): Card {
    return Card(
        address = this.address,
        allowsCharges = this.allowsCharges,
        allowsPayouts = this.allowsPayouts,
        bankCode = this.bankCode,
        bankName = this.bankName,
        brand = this.brand,
        cardNumber = this.cardNumber,
        expirationMonth = this.expirationMonth,
        expirationYear = this.expirationYear,
        holderName = this.holderName,
        pointsCard = this.pointsCard,
        pointsType = this.pointsType,
        type = this.type,
        readMode = this.readMode,
        arqc = this.arqc,
        aid = this.aid
    )
}
