/*
 * Initialises tap on phone by calling initTapOnPhone on the controller passed in and returning its
 * Result<InitResult> unchanged.
 */
package mx.lorneno.library.domain.usecase.taponphone

import mx.lorneno.library.domain.model.taponphone.InitResult
import mx.lorneno.library.domain.taponphone.TapOnPhoneController
import mx.lorneno.library.domain.util.Result

class InitTapOnPhoneUseCaseImpl : InitTapOnPhoneUseCase {

    override suspend fun invoke(tapOnPhoneController: TapOnPhoneController): Result<InitResult> =
        tapOnPhoneController.initTapOnPhone()
}
