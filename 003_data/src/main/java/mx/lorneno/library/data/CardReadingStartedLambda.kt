/*
 * Sends one INFO log through sendLogsToRapid7 marking that C51 card reading started; invoke
 * suspends until that call returns.
 */
package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class CardReadingStartedLambda(private val controller: SmartControllerImpl) {
    suspend fun invoke() {
        controller.sendLogsToRapid7(
            message = "card reading started",
            actionType = "SMART_POS_READ_CARD_C51_STARTED",
            severity = "INFO"
        )
    }
}
