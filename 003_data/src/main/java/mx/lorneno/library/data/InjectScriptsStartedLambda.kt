/*
 * Logs the start of script injection at INFO under SMART_POS_SCRIPTS_STARTED, suspending until
 * sendLogsToRapid7 completes.
 */
package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class InjectScriptsStartedLambda(private val controller: SmartControllerImpl) {
    suspend fun invoke() {
        controller.sendLogsToRapid7(
            message = "injectScripts started",
            actionType = "SMART_POS_SCRIPTS_STARTED",
            severity = "INFO"
        )
    }
}
