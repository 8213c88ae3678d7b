/*
 * Continues a tap-on-phone charge with the points choice: CreateCharge, callback and withPoints go
 * unchanged to TapOnPhoneController.createChargePointsStep, and its Result<Charge> is returned. It
 * mirrors ExecuteSmartChargePointsStepUseCaseImpl, which takes a SmartChargeRequest instead of a
 * CreateCharge.
 */
package mx.lorneno.library.domain.usecase.taponphone

import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.taponphone.TapOnPhoneCallback
import mx.lorneno.library.domain.taponphone.TapOnPhoneController
import mx.lorneno.library.domain.util.Result

class ExecuteTapOnPhoneChargePointsStepUseCaseImpl : ExecuteTapOnPhoneChargePointsStepUseCase {

    override suspend fun invoke(
        tapOnPhoneController: TapOnPhoneController,
        createCharge: CreateCharge,
        tapOnPhoneCallback: TapOnPhoneCallback,
        withPoints: Boolean
    ): Result<Charge> = tapOnPhoneController.createChargePointsStep(createCharge, tapOnPhoneCallback, withPoints)
}
