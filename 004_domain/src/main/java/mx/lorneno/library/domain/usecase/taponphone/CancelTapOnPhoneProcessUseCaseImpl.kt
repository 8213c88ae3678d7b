/*
 * Cancels through the given controller's cancelProcess; the expression-bodied override takes its
 * return type from that call, which must fit the interface's Unit.
 */
package mx.lorneno.library.domain.usecase.taponphone

import mx.lorneno.library.domain.taponphone.TapOnPhoneController

class CancelTapOnPhoneProcessUseCaseImpl : CancelTapOnPhoneProcessUseCase {

    override suspend fun invoke(tapOnPhoneController: TapOnPhoneController) =
        tapOnPhoneController.cancelProcess()
}
