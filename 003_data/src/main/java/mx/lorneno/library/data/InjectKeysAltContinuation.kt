package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class InjectKeysAltContinuation(private val controller: SmartControllerImpl) {
    /**
     * Always passes null to injectKeysZ11, so no caller value reaches it.
     */
    suspend fun run() = controller.injectKeysZ11(null)
}
