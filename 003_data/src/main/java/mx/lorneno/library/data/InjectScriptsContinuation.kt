package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class InjectScriptsContinuation(private val controller: SmartControllerImpl) {
    /**
     * Calls injectScripts with the given scripts and returns its result unchanged.
     */
    suspend fun run(scripts: Array<String>) = controller.injectScripts(scripts)
}
