/*
 * Converts a domain transaction reauthorization, and the card, affiliation and reauthorization
 * details nested in it, into the library's public models. The top-level mapper copies scalar
 * fields by name and hands each nested object to the overload below that matches its type. A null
 * nested object stays null, so callers must expect an absent card or detail block.
 */
package mx.lorneno.library.core.mapper.reservation

import mx.lorneno.library.core.model.reservation.OpenPayAffiliationFields
import mx.lorneno.library.core.model.reservation.OpenPayReauthCard
import mx.lorneno.library.core.model.reservation.OpenPayReauthorization
import mx.lorneno.library.core.model.reservation.OpenPayTransactionReauthorization
import mx.lorneno.library.domain.model.reservation.AffiliationFields
import mx.lorneno.library.domain.model.reservation.ReauthCard
import mx.lorneno.library.domain.model.reservation.ReauthorizationInfo
import mx.lorneno.library.domain.model.reservation.TransactionReauthorization

/**
 * Each nested mapping uses a safe call, so a missing card, affiliation block or reauthorization
 * block gives null rather than an exception.
 */
internal fun TransactionReauthorization.toLibraryModel() = OpenPayTransactionReauthorization(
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
    card = card?.toLibraryModel(),
    bbvaAffiliationFields = bbvaAffiliationFields?.toLibraryModel(),
    reauthorization = reauthorization?.toLibraryModel(),
)

/**
 * Copies every card field unchanged, including cardNumber, so the library model holds whatever
 * number form the domain object carried.
 */
internal fun ReauthCard.toLibraryModel() = OpenPayReauthCard(
    expirationYear = expirationYear,
    expirationMonth = expirationMonth,
    currency = currency,
    cardNumber = cardNumber,
    brand = brand,
    allowsCharges = allowsCharges,
)

/**
 * Only aggregator and onlyHtmlConfig exist on the affiliation model, and both pass through
 * unchanged.
 */
internal fun AffiliationFields.toLibraryModel() = OpenPayAffiliationFields(
    aggregator = aggregator,
    onlyHtmlConfig = onlyHtmlConfig,
)

/**
 * Copies every field by name.
 */
internal fun ReauthorizationInfo.toLibraryModel() = OpenPayReauthorization(
    idTransaction = idTransaction,
    retrievalReferenceNumber = retrievalReferenceNumber,
    transactionSubtype = transactionSubtype,
    creationDate = creationDate,
    updateDate = updateDate,
    internalFolio = internalFolio,
    checkInDate = checkInDate,
    checkOutDate = checkOutDate,
    roomFolio = roomFolio,
    isQps = isQps,
)
