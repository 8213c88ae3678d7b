/*
 * Runs the controller's injectKeysZ10 step and returns its result unchanged.
 */
package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class InjectKeysContinuation(private val controller: SmartControllerImpl) {
    suspend fun run() = controller.injectKeysZ10()
}
