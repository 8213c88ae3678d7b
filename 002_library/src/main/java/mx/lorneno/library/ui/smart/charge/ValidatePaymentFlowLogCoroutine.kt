/*
 * Sends one smart log event marking that payment-flow validation has started, with this view
 * model's simple class name as the source.
 */
package mx.lorneno.library.ui.smart.charge

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.logs.OpenpayRapid7Log

internal suspend fun SmartCreateChargeViewModel.validatePaymentFlowLogCoroutine() {
    OpenPaySdk.rapid7.sendLog(
        OpenpayRapid7Log.buildForSmart(
            actionType = "validate_payment_flow",
            method = "validatePaymentFlow",
            location = SmartCreateChargeViewModel::class.java.simpleName,
        )
    )
}
