package mx.lorneno.library.data.mapper.reservation

import java.util.Locale

import mx.lorneno.library.data.datasource.remote.model.response.reservation.CardResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.reservation.HotelInfoResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.reservation.ReservationDataResponseDTO
import mx.lorneno.library.data.datasource.remote.model.response.reservation.ReservationDetailsResponseDto
import mx.lorneno.library.data.util.Constants
import mx.lorneno.library.data.util.SmartUtils
import mx.lorneno.library.domain.model.reservation.Card
import mx.lorneno.library.domain.model.reservation.HotelInfo
import mx.lorneno.library.domain.model.reservation.ReservationData
import mx.lorneno.library.domain.model.reservation.ReservationDetails
import mx.lorneno.library.domain.model.reservation.ReservationStatus
import mx.lorneno.library.domain.model.reservation.TransactionStatus
import mx.lorneno.library.domain.model.reservation.TransactionSubType

/**
 * Mapper extension functions for Reservation Details objects
 *
 * Convert each layer DTO of the API transaction details
 * and ensure correct response for the app layer caller
 */

/**
 * Maps a ReservationDetailsResponseDto to a Domain ReservationDetails object
 * @receiver ReservationDetailsResponseDto object type, network layer
 * @return ReservationDetails object type, external SDK caller
 */
fun ReservationDetailsResponseDto.toDomainReservationDetails(): ReservationDetails {
    // Only data is converted to the domain model. The traceId, timestamp and status are passed on
    // exactly as received.
    return ReservationDetails(
        traceId = traceId,
        timestamp = timestamp,
        status = status,
        data = data.toDomainReservationData()
    )
}

/**
 * Upper-cases the string and translates its value
 * to a Domain ReservationStatus simple enum, or null when unknown
 */
fun String.toDomainStatus() = when (this.uppercase(Locale.ROOT)) {
    // Locale.ROOT makes the upper-casing ignore the device locale. For example, under a Turkish
    // default locale a lower-case "i" would become a dotted capital and miss every constant. The
    // branches are checked in order, so if two constants shared a value the first one would win.
    Constants.CHECK_IN -> ReservationStatus.CHECK_IN
    Constants.CHECK_IN_REAUTHORIZATION -> ReservationStatus.CHECK_IN_REAUTHORIZATION
    Constants.CHECK_OUT -> ReservationStatus.CHECK_OUT
    Constants.CHECK_IN_CANCELLED -> ReservationStatus.CHECK_IN_CANCELLED
    else -> null
}

/**
 * Upper-cases the string and translates its value
 * to a Domain TransactionStatus simple enum, or null when unknown
 */
fun String.toDomainTransactionStatus() = when (this.uppercase(Locale.ROOT)) {
    // Input that matches none of these constants gives null, not an exception. Callers must handle
    // a missing status.
    Constants.COMPLETED -> TransactionStatus.COMPLETED
    Constants.IN_PROGRESS -> TransactionStatus.IN_PROGRESS
    Constants.CANCELLED -> TransactionStatus.CANCELLED
    Constants.ERROR -> TransactionStatus.ERROR
    Constants.FAILED -> TransactionStatus.FAILED
    else -> null
}

/**
 * Upper-cases the string and translates its value
 * to a Domain TransactionSubType simple enum, or null when unknown
 */
fun String.toDomainTransactionSubtype() = when (this.uppercase(Locale.ROOT)) {
    // Only two subtypes are recognised here. Any other value, including an empty string, maps to
    // null.
    Constants.CHECK_IN -> TransactionSubType.CHECK_IN
    Constants.REAUTHORIZATION -> TransactionSubType.REAUTHORIZATION
    else -> null
}

/**
 * Maps a ReservationDataResponseDTO to a Domain ReservationData object
 * @receiver ReservationDataResponseDTO object type, network layer
 * @return ReservationData object type, external SDK caller
 */
fun ReservationDataResponseDTO.toDomainReservationData(): ReservationData {
    // A null check-in or check-out date becomes an empty string, so the domain object never holds
    // null for these two. The hotelInfo entries are mapped one by one and keep their order. An
    // empty list stays empty.
    return ReservationData(
        idTerminal = idTerminal,
        amount = amount,
        creationDate = creationDate,
        roomFolio = roomFolio,
        checkInDate = checkInDate.orEmpty(),
        checkOutDate = checkOutDate.orEmpty(),
        paymentChannels = paymentChannels,
        authorization = authorization,
        readMode = readMode,
        arqc = arqc,
        aid = aid,
        orderId = orderId,
        formattedTransaction = SmartUtils.setFormatTransaction(readMode),
        transactionSubtype = transactionSubtype.toDomainStatus(),
        hotelInfo = hotelInfo.map { it.toDomainHotelInfo() },
        card = card.toDDomainCard()
    )
}

/**
 * Maps a HotelInfoResponseDto to a Domain HotelInfo object
 * @receiver HotelInfoResponseDto object type, network layer
 * @return HotelInfo object type, external SDK caller
 */
fun HotelInfoResponseDto.toDomainHotelInfo(): HotelInfo {
    // Unknown subtype or status text becomes null in the domain object rather than failing the
    // whole mapping.
    return HotelInfo(
        amount = amount,
        internalFolio = internalFolio,
        creationDate = creationDate,
        transactionSubtype = transactionSubtype.toDomainTransactionSubtype(),
        status = status.toDomainTransactionStatus()
    )
}

/**
 * Maps a CardResponseDto to a Domain Card object
 * @receiver CardResponseDto object type, network layer
 * @return Card object type, external SDK caller
 */
fun CardResponseDto.toDDomainCard(): Card {
    // The card fields are copied without masking or formatting. The cardNumber reaches the domain
    // exactly as the network sent it.
    return Card(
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
}
