package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.smart.request.SmartChargeRequest
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

/**
 * Charges the card read by the terminal through the check-in flow.
 */
interface ExecuteSmartCheckInUseCase {
    suspend operator fun invoke(
        smartController: SmartController,
        chargeRequest: SmartChargeRequest
    ): Result<Charge>
}
