/*
 * Calls TapOnPhoneController.initTsdkManualInitializer and returns its Result<Boolean> unchanged;
 * it is separate from InitTapOnPhoneUseCaseImpl, which calls initTapOnPhone.
 */
package mx.lorneno.library.domain.usecase.taponphone

import mx.lorneno.library.domain.taponphone.TapOnPhoneController
import mx.lorneno.library.domain.util.Result

class InitTsdkManualInitializerUseCaseImpl : InitTsdkManualInitializerUseCase {

    override suspend fun invoke(tapOnPhoneController: TapOnPhoneController): Result<Boolean> =
        tapOnPhoneController.initTsdkManualInitializer()
}
