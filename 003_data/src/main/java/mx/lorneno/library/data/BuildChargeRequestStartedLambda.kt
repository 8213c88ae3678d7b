package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

/**
 * Pairs with SMART_POS_REQUEST_BUILD_FINISHED so the two logs bracket building a charge request.
 */
internal suspend fun buildChargeRequestStartedLambda(smartController: SmartControllerImpl) {
    // The first parameter of sendLogsToRapid7 keeps its default value.
    smartController.sendLogsToRapid7(
        message = "buildChargeRequest started",
        actionType = "SMART_POS_REQUEST_BUILD_STARTED",
        severity = "INFO"
    )
}
