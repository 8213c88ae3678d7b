/*
 * Sends one smart log event saying the flow now waits for the user to confirm paying with points;
 * its method tag reuses validatePaymentFlow.
 */
package mx.lorneno.library.ui.smart.charge

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.logs.OpenpayRapid7Log

internal suspend fun SmartCreateChargeViewModel.waitingConfirmPointsLogCoroutine() {
    OpenPaySdk.rapid7.sendLog(
        OpenpayRapid7Log.buildForSmart(
            actionType = "waiting_confirm_pay_with_points",
            method = "validatePaymentFlow",
            location = SmartCreateChargeViewModel::class.java.simpleName,
        )
    )
}
