/*
 * Forwards a C54 result, a charge that may be null and the original CreateCharge to the
 * controller's manageChargeC54Response, returning its result as the inferred type. The arguments
 * are passed by name, so each value stays tied to its parameter even if that method's parameter
 * order changes.
 */
package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl
import mx.lorneno.library.data.smart.model.response.C54SmartResponse
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.util.Result

internal class ManageChargeC54ResponseContinuation(private val controller: SmartControllerImpl) {
    /**
     * Forwards the caller's C54 result, charge and request; no callback is passed.
     */
    suspend fun run(c54Response: Result<C54SmartResponse>, chargeResponse: Charge?, createCharge: CreateCharge) = controller.manageChargeC54Response(
        c54Response = c54Response,
        chargeResponse = chargeResponse,
        createCharge = createCharge,
        smartCallback = null
    )
}
