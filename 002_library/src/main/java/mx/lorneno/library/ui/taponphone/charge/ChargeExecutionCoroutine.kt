/*
 * Starts a tap-on-phone charge for the view model. If the SDK controller is not ready, it reports
 * a failure straight to the integrator. Otherwise it prepares card branding, stores the request on
 * the view model, runs the charge through the controller and hands the result to evalChargeResult.
 */
package mx.lorneno.library.ui.taponphone.charge

import android.content.Context
import com.mastercard.sonic.controller.SonicController
import kotlinx.coroutines.CoroutineScope
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.mapper.mapToLibraryModel
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation
import mx.lorneno.library.domain.model.Error.UninitializedTapOnPhoneSDK

internal suspend fun CoroutineScope.ChargeExecutionCoroutine(
    currentData: OpenPayTerminalChargeCreation?,
    tapOnPhoneCreateChargeViewModel: TapOnPhoneCreateChargeViewModel,
    context: Context,
    sonicController: SonicController
) {
    // A null currentData makes the whole call do nothing: no failure is reported and no charge
    // runs.
    currentData?.let { chargeCreation ->
        if (!OpenPaySdk.tapOnPhoneController.isToPInitialized ||
            OpenPaySdk.tapOnPhoneController.activeMerchantInfo == null
        ) {
            val libFailureResult =
                OpenPayResult.Failure(UninitializedTapOnPhoneSDK().mapToLibraryModel())

            // On this path the failure is reported directly as a completed status, and
            // evalChargeResult is never called.
            tapOnPhoneCreateChargeViewModel.integratorUpdate.postValue(
                TapOnPhoneCreateChargeViewModel.IntegratorUpdateState.CompleteChargeStatus(
                    result = libFailureResult
                )
            )
        } else {
            tapOnPhoneCreateChargeViewModel.prepareMasterCardBrand(
                context = context,
                sonicController = sonicController
            )
            // This is assigned before internalExecuteCharge, so the view model already holds this
            // request while the charge runs.
            tapOnPhoneCreateChargeViewModel.chargeData = chargeCreation
            val chargeResult = OpenPaySdk.tapOnPhoneController.internalExecuteCharge(
                context = context,
                chargeData = chargeCreation,
                tapOnPhoneCallback = tapOnPhoneCreateChargeViewModel.tapOnPhoneChargeCallback()
            )
            tapOnPhoneCreateChargeViewModel.evalChargeResult(
                result = chargeResult
            )
        }
    }
}
