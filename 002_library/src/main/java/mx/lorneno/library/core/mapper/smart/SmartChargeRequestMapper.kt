/*
 * Builds a domain charge request from a library charge request that bundles the read-card request,
 * the card read result and optional hotel tokens.
 */
package mx.lorneno.library.core.mapper.smart

import java.math.RoundingMode

import mx.lorneno.library.core.mapper.mapToDomainModel
import mx.lorneno.library.core.mapper.reservation.toDomainModel
import mx.lorneno.library.core.model.smart.request.OpenpaySmartChargeRequest
import mx.lorneno.library.domain.model.smart.request.SmartChargeRequest

/**
 * The amount is rounded to two decimals with HALF_UP, the same rule as the read-card mapper. The
 * tip and hotel tokens stay null when absent.
 */
internal fun OpenpaySmartChargeRequest.mapToDomain(): SmartChargeRequest =
    SmartChargeRequest(
        amount = readCardRequest.amount.setScale(2, RoundingMode.HALF_UP),
        description = readCardRequest.description,
        tip = readCardRequest.tip?.mapToDomainModel(),
        orderId = readCardRequest.orderId,
        smartCard = smartCard.mapToDomainModel(),
        plan = readCardRequest.plan,
        hotelTokens = hotelTokensRequest?.toDomainModel(),
    )
