package mx.lorneno.library.domain.usecase.taponphone

import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.taponphone.TapOnPhoneCallback
import mx.lorneno.library.domain.taponphone.TapOnPhoneController
import mx.lorneno.library.domain.util.Result

/**
 * Continues a charge with the customer's choice to pay with points or not.
 */
interface ExecuteTapOnPhoneChargePointsStepUseCase {
    suspend operator fun invoke(
        tapOnPhoneController: TapOnPhoneController,
        createCharge: CreateCharge,
        tapOnPhoneCallback: TapOnPhoneCallback,
        withPoints: Boolean
    ): Result<Charge>
}
