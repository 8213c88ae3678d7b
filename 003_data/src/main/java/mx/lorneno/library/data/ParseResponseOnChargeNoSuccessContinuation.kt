/*
 * Forwards an error body, the C51 card result and the CreateCharge to the controller's
 * parseResponseOnChargeNoSuccess and returns what it returns. Named arguments keep each value on
 * the right parameter whatever that method's parameter order.
 */
package mx.lorneno.library.data

import mx.lorneno.library.data.bluetooth.eglobal.model.C51Response
import mx.lorneno.library.data.smart.SmartControllerImpl
import mx.lorneno.library.domain.model.CreateCharge

internal class ParseResponseOnChargeNoSuccessContinuation(private val controller: SmartControllerImpl) {
    /**
     * Forwards the caller's error body, card and request; smartCallback is always null.
     */
    suspend fun run(errorBody: String, cardResult: C51Response, createCharge: CreateCharge) = controller.parseResponseOnChargeNoSuccess(
        errorBody = errorBody,
        cardResult = cardResult,
        createCharge = createCharge,
        smartCallback = null
    )
}
