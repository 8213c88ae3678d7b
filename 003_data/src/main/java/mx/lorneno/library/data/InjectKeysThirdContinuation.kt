/*
 * Runs the controller's injectKeysZ12 step with no arguments, returning its result as is.
 */
package mx.lorneno.library.data

import mx.lorneno.library.data.smart.SmartControllerImpl

internal class InjectKeysThirdContinuation(private val controller: SmartControllerImpl) {
    suspend fun run() = controller.injectKeysZ12()
}
