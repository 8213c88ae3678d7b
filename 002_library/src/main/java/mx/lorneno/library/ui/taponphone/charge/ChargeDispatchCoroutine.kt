/*
 * Runs ChargeExecutionCoroutine on the view model's own dispatcher, whatever the caller's context
 * is. The caller suspends until the charge and its result evaluation have finished.
 */
package mx.lorneno.library.ui.taponphone.charge

import android.content.Context
import com.mastercard.sonic.controller.SonicController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation

private suspend fun CoroutineScope.ChargeDispatchCoroutine(
    viewModel: TapOnPhoneCreateChargeViewModel,
    data: OpenPayTerminalChargeCreation?,
    context: Context,
    sonicController: SonicController
) {
    withContext(viewModel.dispatcher) {
        ChargeExecutionCoroutine(
            currentData = data,
            tapOnPhoneCreateChargeViewModel = viewModel,
            context = context,
            sonicController = sonicController
        )
    }
}
