/*
 * Sends one INFO log through sendLogsToRapid7 marking that C51 card reading finished successfully;
 * invoke returns nothing.
 */
package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class CardReadingFinishedLambda(private val controller: SmartControllerImpl) {
    suspend fun invoke() {
        controller.sendLogsToRapid7(
            message = "card reading finished successful",
            actionType = "SMART_POS_READ_CARD_C51_FINISHED",
            severity = "INFO"
        )
    }
}
