/*
 * Sends one smart log event recording that the check for paying with BBVA points has begun, with
 * the view model class as the source.
 */
package mx.lorneno.library.ui.smart.charge

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.logs.OpenpayRapid7Log

internal suspend fun SmartCreateChargeViewModel.validateBbvaPointsLogCoroutine() {
    OpenPaySdk.rapid7.sendLog(
        OpenpayRapid7Log.buildForSmart(
            actionType = "validate_bbva_points",
            method = "validateIfCanPayWithBbvaPoints",
            location = SmartCreateChargeViewModel::class.java.simpleName,
        )
    )
}
