/*
 * Logs the end of script injection at INFO under SMART_POS_SCRIPTS_FINISHED, suspending until
 * sendLogsToRapid7 completes.
 */
package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class InjectScriptsFinishedLambda(private val controller: SmartControllerImpl) {
    suspend fun invoke() {
        controller.sendLogsToRapid7(
            message = "injectScripts finished",
            actionType = "SMART_POS_SCRIPTS_FINISHED",
            severity = "INFO"
        )
    }
}
