package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.request.eglobal.CreateChargeRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.ChargeResponseDto
import mx.lorneno.library.data.mapper.reservation.toHotelTokensRequestDto
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.eglobal.Charge

/**
 * Mappers for converting between domain models and data transfer objects (DTOs) for Eglobal charges.
 */

/**
 * Converts a domain [CreateCharge] to a data transfer object [CreateChargeRequestDto].
 *
 * This function maps the domain layer representation of a create charge request to the DTO format
 * required by the remote API. Optional fields are mapped only when present, and the product type
 * comes from the tags.
 *
 * @param tags Integrator tags containing product type and origin information.
 * @param isTop Tap on phone charge; IntegratorTags holds a single productType, used for both.
 * @return [CreateChargeRequestDto] with all fields populated from the domain model.
 */
fun CreateCharge.toCreateChargeRequestDto(
    tags: IntegratorTags,
    isTop: Boolean
) = CreateChargeRequestDto(
    amount = amount,
    currency = currency,
    description = description,
    encryptedCard = encryptedCard.mapToEncryptedCardRequestDto(),
    method = method,
    orderId = orderId,
    useCardPoints = useCardPoints,
    paymentPlan = paymentPlan?.mapToPaymentPlanRequestDto(),
    productType = tags.productType,
    origin = tags.origin,
    iva = iva,
    tip = tip?.mapToDto(),
    hotelTokens = hotelTokensRequest?.toHotelTokensRequestDto()
)

/**
 * Converts a data transfer object [ChargeResponseDto] to a domain [Charge].
 *
 * This function maps the DTO received from the remote API to the domain layer representation.
 * It handles all fields including optional fields, applying default values when necessary
 * (e.g., empty string for null authorization, 0.0 for null iva).
 *
 * @return Domain [Charge] with all fields populated from the DTO.
 */
fun ChargeResponseDto.toCharge(): Charge {
    // Nested objects card, emvTerminalData, fee, paymentPlan and tip stay null when the response
    // omits them; only authorization and iva get defaults. After mapping, a missing authorization
    // cannot be told apart from an empty one, nor a missing iva from 0.0, so checks on those
    // fields must not rely on null. The tip reuses mapToLocalFee, so it arrives as a Fee carrying
    // amount, currency, tax, base commission and surcharge. cardPoints is mapped without a null
    // check, unlike the other nested objects.
    return Charge(
        amount = amount,
        authorization = authorization ?: "",
        card = card?.mapToLocalCard(),
        cardPoints = cardPoints.mapToLocalCardPoints(),
        conciliated = conciliated,
        creationDate = creationDate,
        currency = currency,
        description = description,
        emvTerminalData = emvTerminalData?.mapToLocalEmvTerminalData(),
        errorMessage = errorMessage,
        fee = fee?.mapToLocalFee(),
        id = id,
        method = method,
        operationDate = operationDate,
        operationType = operationType,
        orderId = orderId,
        status = status,
        transactionType = transactionType,
        paymentPlan = paymentPlan?.mapToLocalPaymentPlan(),
        iva = iva ?: 0.0,
        tip = tip?.mapToLocalFee(),
        gatewayCardPresent = gatewayCardPresent ?: "",
        readMode = readMode
    )
}
