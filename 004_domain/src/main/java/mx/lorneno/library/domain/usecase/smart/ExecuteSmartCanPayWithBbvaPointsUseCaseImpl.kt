/*
 * Checks points eligibility by asking the SmartController passed in, with the charge request
 * unchanged.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.request.SmartChargeRequest
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

class ExecuteSmartCanPayWithBbvaPointsUseCaseImpl : ExecuteSmartCanPayWithBbvaPointsUseCase {
    /**
     * The class keeps no state; each call uses the controller it is given.
     */
    override suspend fun invoke(
        smartController: SmartController,
        chargeRequest: SmartChargeRequest
    ): Result<Boolean> =
        smartController.canPayWithBbvaPoints(chargeRequest)
}
