/*
 * Declares a suspend call on a caller-supplied TapOnPhoneController whose outcome is a
 * Result<Boolean>.
 */
package mx.lorneno.library.domain.usecase.taponphone

import mx.lorneno.library.domain.taponphone.TapOnPhoneController
import mx.lorneno.library.domain.util.Result

interface InitTsdkManualInitializerUseCase {
    suspend operator fun invoke(tapOnPhoneController: TapOnPhoneController): Result<Boolean>
}
