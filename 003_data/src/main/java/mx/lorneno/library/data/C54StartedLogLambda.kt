package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

/**
 * Sends one fixed INFO log marking that c54 has started.
 */
internal suspend fun c54StartedLogLambda(smartController: SmartControllerImpl) {
    // The first parameter of sendLogsToRapid7 keeps its default value.
    smartController.sendLogsToRapid7(message = "c54 started", actionType = "SMART_POS_C54_STARTED", severity = "INFO")
}
