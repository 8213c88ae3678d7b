/*
 * Forwards a reverse request to the reverse-charge use case held by the smart controller; any
 * value the use case returns is dropped.
 */
package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl
import mx.lorneno.library.domain.model.eglobal.ReverseRequest

internal suspend fun reverseChargeLambda(smartController: SmartControllerImpl, reverseRequest: ReverseRequest) {
    smartController.reverseChargeUseCase.invoke(reverseRequest)
}
