/*
 * Continues a tap-on-phone charge with the chosen plan by handing CreateCharge, callback and
 * selectedPlan unchanged to TapOnPhoneController.createChargePlansStep and returning its
 * Result<Charge>.
 */
package mx.lorneno.library.domain.usecase.taponphone

import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.taponphone.TapOnPhoneCallback
import mx.lorneno.library.domain.taponphone.TapOnPhoneController
import mx.lorneno.library.domain.util.Result

class ExecuteTapOnPhoneChargePlansStepUseCaseImpl : ExecuteTapOnPhoneChargePlansStepUseCase {

    /**
     * Any Int is forwarded, including zero or negative values; this method does not check the plan
     * against anything.
     */
    override suspend fun invoke(
        tapOnPhoneController: TapOnPhoneController,
        createCharge: CreateCharge,
        tapOnPhoneCallback: TapOnPhoneCallback,
        selectedPlan: Int
    ): Result<Charge> = tapOnPhoneController.createChargePlansStep(createCharge, tapOnPhoneCallback, selectedPlan)
}
