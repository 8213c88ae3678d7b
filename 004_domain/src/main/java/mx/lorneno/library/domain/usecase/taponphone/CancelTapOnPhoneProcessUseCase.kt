package mx.lorneno.library.domain.usecase.taponphone

import mx.lorneno.library.domain.taponphone.TapOnPhoneController

/**
 * Cancels the process the given controller is running.
 */
interface CancelTapOnPhoneProcessUseCase {
    suspend operator fun invoke(tapOnPhoneController: TapOnPhoneController)
}
