package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class InjectScriptsContinuation(private val controller: SmartControllerImpl) {
    /**
     * Always calls injectScripts with null and returns its result unchanged.
     */
    suspend fun run() = controller.injectScripts(null)
}
