package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

/**
 * Counterpart of SMART_POS_REQUEST_BUILD_STARTED; the gap between the two logs shows how long
 * building took.
 */
internal suspend fun buildChargeRequestFinishedLambda(smartController: SmartControllerImpl) {
    // The first parameter of sendLogsToRapid7 keeps its default value.
    smartController.sendLogsToRapid7(
        message = "buildChargeRequest finished",
        actionType = "SMART_POS_REQUEST_BUILD_FINISHED",
        severity = "INFO"
    )
}
