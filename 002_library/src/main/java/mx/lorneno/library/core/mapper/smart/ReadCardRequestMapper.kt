/*
 * Translates card-read requests and smart-card results between the library and domain layers. The
 * request path normalizes the amount and converts nested tip and mask values through shared
 * mappers. The two SmartCard mappers are exact mirrors, so a card read from the domain can be
 * passed back for a charge unchanged.
 */
package mx.lorneno.library.core.mapper.smart

import java.math.RoundingMode

import mx.lorneno.library.core.mapper.mapToDomainModel
import mx.lorneno.library.core.model.smart.request.OpenpayReadCardRequest
import mx.lorneno.library.core.model.smart.response.OpenpaySmartCard
import mx.lorneno.library.domain.model.smart.request.ReadCardRequest
import mx.lorneno.library.domain.model.smart.response.SmartCard

/**
 * The amount is rescaled to two decimals with HALF_UP. For example, 10.005 becomes 10.01, 10.004
 * becomes 10.00, and 10 becomes 10.00. A null tip stays null, while maskCard must be non-null.
 */
internal fun OpenpayReadCardRequest.mapToDomainModel(): ReadCardRequest =
    ReadCardRequest(
        amount = this.amount.setScale(2, RoundingMode.HALF_UP),
        description = this.description,
        orderId = this.orderId,
        iva = this.iva,
        tip = this.tip?.mapToDomainModel(),
        timeOut = this.timeOut,
        maskCard = this.maskCard.mapToDomainModel(),
        maskCardSymbol = this.maskCardSymbol,
        forcedOnline = this.forcedOnline,
    )

/**
 * Copies every card field by name. A field added here must also be added to mapToDomainModel
 * below, or a round trip will drop it.
 */
internal fun SmartCard.toLibraryModel(): OpenpaySmartCard =
    OpenpaySmartCard(
        cardholder = this.cardholder,
        ccv = this.ccv,
        custEncData1 = this.custEncData1,
        custEncData2 = this.custEncData2,
        custEncData3 = this.custEncData3,
        e1 = this.e1,
        e2 = this.e2,
        pan = this.pan,
        pinStatus = this.pinStatus,
        readMode = this.readMode,
        resProc = this.resProc,
        tokenCZ = this.tokenCZ,
        tokenES = this.tokenES,
        tokenEY = this.tokenEY,
        tokenEZ = this.tokenEZ,
        tokenR1 = this.tokenR1,
        track1 = this.track1,
        track2 = this.track2,
        serial = this.serial,
        model = this.model,
        version = this.version,
        tokenEP = this.tokenEP,
        cardBin = this.cardBin,
    )

/**
 * This is the exact reverse of toLibraryModel, and the charge mapper relies on it to rebuild the
 * card.
 */
internal fun OpenpaySmartCard.mapToDomainModel(): SmartCard =
    SmartCard(
        cardholder = this.cardholder,
        ccv = this.ccv,
        custEncData1 = this.custEncData1,
        custEncData2 = this.custEncData2,
        custEncData3 = this.custEncData3,
        e1 = this.e1,
        e2 = this.e2,
        pan = this.pan,
        pinStatus = this.pinStatus,
        readMode = this.readMode,
        resProc = this.resProc,
        tokenCZ = this.tokenCZ,
        tokenES = this.tokenES,
        tokenEY = this.tokenEY,
        tokenEZ = this.tokenEZ,
        tokenR1 = this.tokenR1,
        track1 = this.track1,
        track2 = this.track2,
        serial = this.serial,
        model = this.model,
        version = this.version,
        tokenEP = this.tokenEP,
        cardBin = this.cardBin,
    )
