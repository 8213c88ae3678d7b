package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl
import mx.lorneno.library.domain.model.eglobal.TerminalKeysResponse

internal class InjectKeysAltContinuation(private val controller: SmartControllerImpl) {
    /**
     * Passes the server's keys to injectKeysZ11 and returns its result unchanged.
     */
    suspend fun run(initializeKeysResponse: TerminalKeysResponse) = controller.injectKeysZ11(initializeKeysResponse)
}
