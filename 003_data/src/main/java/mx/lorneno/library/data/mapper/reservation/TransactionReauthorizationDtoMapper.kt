/*
 * Turns a transaction reauthorization response DTO into its domain model, including the nested
 * card, affiliation fields and reauthorization record. The top-level function hands each nested
 * part to one of the three mappers below only when that part is present. Most other fields are
 * copied unchanged.
 */
package mx.lorneno.library.data.mapper.reservation

import mx.lorneno.library.data.datasource.remote.model.response.reservation.AffiliationFieldsResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.reservation.ReauthCardResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.reservation.ReauthorizationResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.reservation.TransactionReauthorizationResponseDto
import mx.lorneno.library.domain.model.reservation.AffiliationFields
import mx.lorneno.library.domain.model.reservation.ReauthCard
import mx.lorneno.library.domain.model.reservation.ReauthorizationInfo
import mx.lorneno.library.domain.model.reservation.TransactionReauthorization

/**
 * Map [TransactionReauthorizationResponseDto] to [TransactionReauthorization]
 */
fun TransactionReauthorizationResponseDto.toDomainTransactionReauth(): TransactionReauthorization {
    // Safe calls keep absent parts absent: a response with no card yields a null domain card
    // rather than an empty object. The same holds for the affiliation fields and the
    // reauthorization record, so callers must handle null for all three.
    return TransactionReauthorization(
        traceAuditNumber = traceAuditNumber,
        reverseRetryCount = reverseRetryCount,
        amount = amount,
        recurrent = recurrent,
        useCardPoints = useCardPoints,
        isReverseRetry = isReverseRetry,
        tokenPSEnabled = tokenPSEnabled,
        isQps = isQps,
        currency = currency,
        reference = reference,
        rrn = rrn,
        cardId = cardId,
        transactionDate = transactionDate,
        operationType = operationType,
        affiliationId = affiliationId,
        processingCode = processingCode,
        refNumber = refNumber,
        productType = productType,
        card = card?.toDomainReauthCard(),
        bbvaAffiliationFields = bbvaAffiliationFields?.toDomainAffiliationFields(),
        reauthorization = reauthorization?.toDomainReauthorization()
    )
}

/**
 * Map [ReauthCardResponseDto] to [ReauthCard]
 */
fun ReauthCardResponseDto.toDomainReauthCard(): ReauthCard {
    // Copies the six card fields as they are, and the card number is not masked or reformatted
    // here.
    return ReauthCard(
        expirationYear = expirationYear,
        expirationMonth = expirationMonth,
        currency = currency,
        cardNumber = cardNumber,
        brand = brand,
        allowsCharges = allowsCharges
    )
}

/**
 * Map [AffiliationFieldsResponseDto] to [AffiliationFields]
 */
fun AffiliationFieldsResponseDto.toDomainAffiliationFields(): AffiliationFields {
    // Only aggregator and onlyHtmlConfig are carried over, both unchanged.
    return AffiliationFields(
        aggregator = aggregator,
        onlyHtmlConfig = onlyHtmlConfig
    )
}

/**
 * Map [ReauthorizationResponseDto] to [ReauthorizationInfo]
 */
fun ReauthorizationResponseDto.toDomainReauthorization(): ReauthorizationInfo {
    // Check-in date, check-out date and room folio go through orEmpty, so a missing value becomes
    // an empty string; a null roomFolio reaches the domain model as "". transactionSubtype stays a
    // raw value and gets no enum conversion.
    return ReauthorizationInfo(
        idTransaction = idTransaction,
        retrievalReferenceNumber = retrievalReferenceNumber,
        transactionSubtype = transactionSubtype,
        creationDate = creationDate,
        updateDate = updateDate,
        internalFolio = internalFolio,
        checkInDate = checkInDate.orEmpty(),
        checkOutDate = checkOutDate.orEmpty(),
        roomFolio = roomFolio.orEmpty(),
        isQps = isQps
    )
}
