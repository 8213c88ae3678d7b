package mx.lorneno.library.domain.usecase.taponphone

import mx.lorneno.library.domain.model.taponphone.InitResult
import mx.lorneno.library.domain.taponphone.TapOnPhoneController
import mx.lorneno.library.domain.util.Result

/**
 * Initialises tap on phone on the given controller.
 */
interface InitTapOnPhoneUseCase {
    suspend operator fun invoke(tapOnPhoneController: TapOnPhoneController): Result<InitResult>
}
