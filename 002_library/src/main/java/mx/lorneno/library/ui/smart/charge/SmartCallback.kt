/*
 * Receives state updates about a smart charge through execute.
 */
package mx.lorneno.library.ui.smart.charge

import java.io.Serializable

interface SmartCallback: Serializable {

    fun execute(state: SmartCallbackStates)
}
