/*
 * Translates card-read data between the smart-reader response, the domain SmartCard and the
 * C51Response model used on the Bluetooth side. mapToCard fills a SmartCard from a reader
 * response. mapToCardInfo rebuilds a C51 response from a SmartCard, so a card read through the
 * smart path can be expressed in the C51 shape.
 */
package mx.lorneno.library.data.mapper.smart

import mx.lorneno.library.data.bluetooth.eglobal.model.C51Response
import mx.lorneno.library.data.smart.model.response.C51SmartResponse
import mx.lorneno.library.domain.model.smart.response.SmartCard

/**
 * Only ccv, the three custEncData fields, resProc and version are null-checked, and each becomes
 * an empty string when null. Every other field, including pan, the tracks and the tokens, is
 * passed through as received.
 */
internal fun C51SmartResponse.mapToCard(): SmartCard =
    SmartCard(
        cardholder = cardholder,
        ccv = ccv ?: "",
        custEncData1 = custEncData1 ?: "",
        custEncData2 = custEncData2 ?: "",
        custEncData3 = custEncData3 ?: "",
        e1 = e1,
        e2 = e2,
        pan = pan,
        pinStatus = pinStatus,
        readMode = readMode,
        resProc = resProc ?: "",
        tokenCZ = tokenCZ,
        tokenES = tokenES,
        tokenEY = tokenEY,
        tokenEZ = tokenEZ,
        tokenR1 = tokenR1,
        track1 = track1,
        track2 = track2,
        serial = serial,
        version = version ?: "",
        model = model,
        tokenEP = tokenEP,
        cardBin = cardBin,
    )

/**
 * codResponse 0, status "00" and command "C51" are fixed. message, track3 and the second tokens
 * (tokenEZ2, tokenEY2, tokenEP1) stay empty, and custEncData is not carried over.
 */
internal fun SmartCard.mapToCardInfo(): C51Response =
    C51Response(
        codResponse = 0,
        status = "00",
        message = "",
        command = "C51",
        resProc = resProc,
        pan = pan,
        cardHolder = cardholder,
        cardBin = cardBin,
        track3 = "",
        track2 = track2,
        track1 = track1,
        ccv = ccv,
        readMode = readMode,
        e1 = e1,
        e2 = e2,
        serial = serial,
        version = version,
        pinStatus = pinStatus,
        model = model,
        tokenES = tokenES,
        tokenR1 = tokenR1,
        tokenEZ = tokenEZ,
        tokenEY = tokenEY,
        tokenCZ = tokenCZ,
        tokenEZ2 = "",
        tokenEY2 = "",
        tokenEP = tokenEP,
        tokenEP1 = "",
    )
