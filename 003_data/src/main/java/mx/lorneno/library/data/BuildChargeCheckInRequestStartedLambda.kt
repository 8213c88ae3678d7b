/*
 * Reports the start of building the charge check-in request as one INFO event through the
 * controller's sendLogsToRapid7 and returns nothing.
 */
package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class BuildChargeCheckInRequestStartedLambda(private val controller: SmartControllerImpl) {
    suspend fun invoke() {
        controller.sendLogsToRapid7(
            message = "buildChargeChekInRequest started",
            actionType = "SMART_POS_REQUEST_BUILD_STARTED",
            severity = "INFO"
        )
    }
}
