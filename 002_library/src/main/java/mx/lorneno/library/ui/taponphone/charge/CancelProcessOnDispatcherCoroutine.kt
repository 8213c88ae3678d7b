/*
 * Runs the controller cancellation on the view model's dispatcher instead of the caller's context.
 */
package mx.lorneno.library.ui.taponphone.charge

import kotlinx.coroutines.withContext

internal suspend fun TapOnPhoneCreateChargeViewModel.cancelProcessOnDispatcher() {
    withContext(dispatcher) { cancelTapOnPhoneProcess() }
}
