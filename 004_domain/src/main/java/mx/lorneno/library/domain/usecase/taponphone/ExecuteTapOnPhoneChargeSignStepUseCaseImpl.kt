/*
 * Sends the signature step by passing CreateCharge and the encoded image unchanged to
 * TapOnPhoneController.createChargeSignStep; no empty-string or format check happens here, and its
 * Result<Charge> is returned as is.
 */
package mx.lorneno.library.domain.usecase.taponphone

import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.taponphone.TapOnPhoneController
import mx.lorneno.library.domain.util.Result

class ExecuteTapOnPhoneChargeSignStepUseCaseImpl : ExecuteTapOnPhoneChargeSignStepUseCase {

    override suspend fun invoke(
        tapOnPhoneController: TapOnPhoneController,
        createCharge: CreateCharge,
        encodedImage: String
    ): Result<Charge> = tapOnPhoneController.createChargeSignStep(createCharge, encodedImage)
}
