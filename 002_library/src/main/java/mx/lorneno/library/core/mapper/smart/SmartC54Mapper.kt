/*
 * Maps the finish-sale step of a smart-card sale. Host response fields go into the domain request,
 * and only e2 comes back from the result.
 */
package mx.lorneno.library.core.mapper.smart

import mx.lorneno.library.core.model.smart.request.OpenpaySmartC54Request
import mx.lorneno.library.core.model.smart.response.OpenpaySmartC54
import mx.lorneno.library.domain.model.smart.request.FinishSaleRequest
import mx.lorneno.library.domain.model.smart.response.SmartFinishSale

internal fun OpenpaySmartC54Request.mapToDomainModel(): FinishSaleRequest =
    FinishSaleRequest(
        hostStatus = hostStatus,
        authCode = authCode,
        respCode = respCode,
        issuerAuthData = issuerAuthData,
        e2 = e2,
        enabledResultScreen = enabledResultScreen,
    )

/**
 * The library result carries only e2, so every other result field is left out.
 */
internal fun SmartFinishSale.toLibraryModel(): OpenpaySmartC54 =
    OpenpaySmartC54(e2 = e2)
