package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class C54SuccessLambda(private val controller: SmartControllerImpl) {
    suspend fun invoke() {
        // Logs c54 success at INFO under actionType SMART_POS_C54_FINISHED, not SUCCESS.
        controller.sendLogsToRapid7(
            message = "c54 Success Response",
            actionType = "SMART_POS_C54_FINISHED",
            severity = "INFO"
        )
    }
}
