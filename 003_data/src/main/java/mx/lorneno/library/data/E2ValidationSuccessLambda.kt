package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class E2ValidationSuccessLambda(private val controller: SmartControllerImpl) {
    suspend fun invoke() {
        // Unlike the other markers, this actionType has no SMART_POS_ prefix.
        controller.sendLogsToRapid7(
            message = "e2 validation success",
            actionType = "E2_VALIDATION",
            severity = "INFO"
        )
    }
}
