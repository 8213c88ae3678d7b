/*
 * Starts a terminal charge by passing the request and callback straight to
 * SmartController.createCharge, returning its Result unchanged.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.smart.InternalSmartCallback
import mx.lorneno.library.domain.model.smart.request.SmartChargeRequest
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

class ExecuteSmartChargeUseCaseImpl : ExecuteSmartChargeUseCase {
    /**
     * Adds no checks, mapping or retries of its own; success and failure both come from the
     * controller.
     */
    override suspend fun invoke(
        smartController: SmartController,
        chargeRequest: SmartChargeRequest,
        smartCallback: InternalSmartCallback
    ): Result<Charge> =
        smartController.createCharge(chargeRequest, smartCallback)
}
