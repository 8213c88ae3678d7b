/*
 * Maps the domain finish-sale request into the C54 smart request, and maps the C54 reply back into
 * SmartFinishSale.
 */
package mx.lorneno.library.data.mapper.smart

import mx.lorneno.library.data.smart.model.request.C54SmartRequest
import mx.lorneno.library.data.smart.model.response.C54SmartResponse
import mx.lorneno.library.domain.model.smart.request.FinishSaleRequest
import mx.lorneno.library.domain.model.smart.response.SmartFinishSale

internal fun FinishSaleRequest.mapToFinishSaleSmartRequest(): C54SmartRequest =
    C54SmartRequest(
        hostStatus = hostStatus,
        authCode = authCode,
        respCode = respCode,
        issuerAuthData = issuerAuthData,
        e2 = e2,
        enabledResultScreen = enabledResultScreen,
    )

/**
 * Only e2 is kept from the reply, and a null e2 becomes an empty string, so SmartFinishSale never
 * holds null there.
 */
internal fun C54SmartResponse.mapToSmartFinishSale(): SmartFinishSale =
    SmartFinishSale(
        e2 = e2 ?: "",
    )
