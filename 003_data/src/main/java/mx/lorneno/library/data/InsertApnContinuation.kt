package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class InsertApnContinuation(private val controller: SmartControllerImpl) {
    /**
     * Always passes null to insertAPN, so no caller value reaches it.
     */
    suspend fun run() = controller.insertAPN(null)
}
