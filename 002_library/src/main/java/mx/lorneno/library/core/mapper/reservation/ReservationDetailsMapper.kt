/*
 * Converts reservation-detail results from the domain layer into the library models handed to
 * callers. The details mapper delegates to the data mapper, which maps each hotel entry and the
 * card, and those convert their enum fields through the exhaustive when functions below. Nested
 * objects are rebuilt, and the other fields pass through as they are. Only the transaction subtype
 * also has a converter in the library-to-domain direction.
 */
package mx.lorneno.library.core.mapper.reservation

import mx.lorneno.library.core.model.reservation.OpenPayCard
import mx.lorneno.library.core.model.reservation.OpenPayHotelInfo
import mx.lorneno.library.core.model.reservation.OpenPayReservationData
import mx.lorneno.library.core.model.reservation.OpenPayReservationDetails
import mx.lorneno.library.core.model.reservation.OpenPayReservationStatus
import mx.lorneno.library.core.model.reservation.OpenPayTransactionStatus
import mx.lorneno.library.core.model.reservation.OpenPayTransactionSubType
import mx.lorneno.library.domain.model.reservation.Card
import mx.lorneno.library.domain.model.reservation.HotelInfo
import mx.lorneno.library.domain.model.reservation.ReservationData
import mx.lorneno.library.domain.model.reservation.ReservationDetails
import mx.lorneno.library.domain.model.reservation.ReservationStatus
import mx.lorneno.library.domain.model.reservation.TransactionStatus
import mx.lorneno.library.domain.model.reservation.TransactionSubType

/**
 * Only data is converted; traceId, timestamp and status pass through unchanged, so their types
 * must already match what the library model expects.
 */
fun ReservationDetails.toLibraryModel(): OpenPayReservationDetails =
    OpenPayReservationDetails(
        traceId = traceId,
        timestamp = timestamp,
        status = status,
        data = data.toLibraryModel()
    )

/**
 * Most fields copy straight across. A null reservationStatus stays null because of the safe call.
 * Each hotelInfo entry is mapped in order, so an empty list gives an empty list. The card is
 * mapped without a safe call, so it is always present here.
 */
fun ReservationData.toLibraryModel():
        OpenPayReservationData =
    OpenPayReservationData(
        idTerminal = idTerminal,
        amount = amount,
        creationDate = creationDate,
        roomFolio = roomFolio,
        checkInDate = checkInDate,
        checkOutDate = checkOutDate,
        paymentChannels = paymentChannels,
        authorization = authorization,
        readMode = readMode,
        arqc = arqc,
        aid = aid,
        orderId = orderId,
        formatTransaction = formattedTransaction,
        reservationStatus = transactionSubtype?.toLibraryStatus(),
        hotelInfo = hotelInfo.map { it.toLibraryModel() },
        card = card.toLibraryModel()
    )

/**
 * Amount, folio and creation date are copied. A missing subtype or status stays null; otherwise it
 * becomes the library constant of the same name.
 */
fun HotelInfo.toLibraryModel(): OpenPayHotelInfo =
    OpenPayHotelInfo(
        amount = amount,
        internalFolio = internalFolio,
        creationDate = creationDate,
        transactionSubType = transactionSubtype?.toLibraryTransactionSubType(),
        transactionStatus = status?.toLibraryTransactionStatus()
    )

/**
 * Copies each card field by name without changing any value.
 */
fun Card.toLibraryModel(): OpenPayCard =
    OpenPayCard(
        type = type,
        brand = brand,
        cardNumber = cardNumber,
        holderName = holderName,
        expirationYear = expirationYear,
        expirationMonth = expirationMonth,
        bankName = bankName,
        bankCode = bankCode,
        allowsCharges = allowsCharges,
        allowsPayouts = allowsPayouts
    )

/**
 * Maps each reservation status to the library constant of the same name. The when has no else
 * branch, so a new domain constant stops compilation until it is mapped here. Every branch returns
 * a constant, so null never comes out.
 */
fun ReservationStatus.toLibraryStatus(): OpenPayReservationStatus? =
    when (this) {
        ReservationStatus.CHECK_IN ->
            OpenPayReservationStatus.CHECK_IN
        ReservationStatus.CHECK_IN_REAUTHORIZATION ->
            OpenPayReservationStatus.CHECK_IN_REAUTHORIZATION
        ReservationStatus.CHECK_OUT ->
            OpenPayReservationStatus.CHECK_OUT
        ReservationStatus.CHECK_IN_CANCELLED ->
            OpenPayReservationStatus.CHECK_IN_CANCELLED
    }

/**
 * Follows the same exhaustive same-name pattern as the status mapper, covering the three subtypes.
 */
fun TransactionSubType.toLibraryTransactionSubType():
        OpenPayTransactionSubType? =
    when (this) {
        TransactionSubType.CHECK_IN ->
            OpenPayTransactionSubType.CHECK_IN
        TransactionSubType.REAUTHORIZATION ->
            OpenPayTransactionSubType.REAUTHORIZATION
        TransactionSubType.CHECKOUT ->
            OpenPayTransactionSubType.CHECKOUT
    }

/**
 * This is the inverse of toLibraryTransactionSubType, so a value mapped out and back lands on its
 * original constant. For example, CHECKOUT becomes OpenPayTransactionSubType.CHECKOUT and then
 * TransactionSubType.CHECKOUT again.
 */
fun OpenPayTransactionSubType.toDomainTransactionSubType(): TransactionSubType? =
    when (this) {
        OpenPayTransactionSubType.CHECK_IN -> TransactionSubType.CHECK_IN
        OpenPayTransactionSubType.REAUTHORIZATION -> TransactionSubType.REAUTHORIZATION
        OpenPayTransactionSubType.CHECKOUT -> TransactionSubType.CHECKOUT
    }

/**
 * Each of the five statuses maps to a distinct library constant of the same name, for example
 * FAILED to OpenPayTransactionStatus.FAILED.
 */
fun TransactionStatus.toLibraryTransactionStatus():
        OpenPayTransactionStatus? =
    when (this) {
        TransactionStatus.COMPLETED ->
            OpenPayTransactionStatus.COMPLETED
        TransactionStatus.IN_PROGRESS ->
            OpenPayTransactionStatus.IN_PROGRESS
        TransactionStatus.CANCELLED ->
            OpenPayTransactionStatus.CANCELLED
        TransactionStatus.ERROR ->
            OpenPayTransactionStatus.ERROR
        TransactionStatus.FAILED ->
            OpenPayTransactionStatus.FAILED
    }
