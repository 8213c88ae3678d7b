/*
 * Single-method callback that receives charge states; extending Serializable marks its
 * implementations as serializable.
 */
package mx.lorneno.library.domain.model.common

import java.io.Serializable

fun interface ChargeCallback : Serializable {
    fun execute(state: ChargeCallbackStates)
}
