/*
 * Starts a tap-on-phone charge by forwarding the request and callback to
 * TapOnPhoneController.createCharge and returning its Result<Charge> unchanged. Continuing with a
 * plan, points or signature goes through the separate step use cases in this package.
 */
package mx.lorneno.library.domain.usecase.taponphone

import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.taponphone.TapOnPhoneCallback
import mx.lorneno.library.domain.model.taponphone.TapOnPhoneChargeRequest
import mx.lorneno.library.domain.taponphone.TapOnPhoneController
import mx.lorneno.library.domain.util.Result

class ExecuteTapOnPhoneChargeUseCaseImpl : ExecuteTapOnPhoneChargeUseCase {

    override suspend fun invoke(
        tapOnPhoneController: TapOnPhoneController,
        tapOnPhoneChargeRequest: TapOnPhoneChargeRequest,
        tapOnPhoneCallback: TapOnPhoneCallback
    ): Result<Charge> = tapOnPhoneController.createCharge(tapOnPhoneChargeRequest, tapOnPhoneCallback)
}
