package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.request.SmartChargeRequest
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

/**
 * Tells whether the card of the charge may pay with BBVA points.
 */
interface ExecuteSmartCanPayWithBbvaPointsUseCase {
    suspend operator fun invoke(
        smartController: SmartController,
        chargeRequest: SmartChargeRequest
    ): Result<Boolean>
}
