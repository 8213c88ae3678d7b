package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class ReadCardContinuation(private val controller: SmartControllerImpl) {
    /**
     * requestModel is always null and reverse is always false here.
     */
    suspend fun run() = controller.readCard(requestModel = null, reverse = false)
}
