/*
 * Declares the signature step of a tap-on-phone charge; unlike the plan and points steps it takes
 * no callback, only the CreateCharge and the encoded image.
 */
package mx.lorneno.library.domain.usecase.taponphone

import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.taponphone.TapOnPhoneController
import mx.lorneno.library.domain.util.Result

/**
 * Continues a charge with the customer's encoded signature image.
 */
interface ExecuteTapOnPhoneChargeSignStepUseCase {
    /**
     * The image arrives as a String.
     */
    suspend operator fun invoke(
        tapOnPhoneController: TapOnPhoneController,
        createCharge: CreateCharge,
        encodedImage: String
    ): Result<Charge>
}
