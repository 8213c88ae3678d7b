/*
 * Answers whether tap-on-phone is enabled; the check always returns false.
 */
package mx.lorneno.library.core.util

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object TapOnPhoneHelper {

    fun isTapOnPhoneEnabled(): Boolean {
        return false
    }
}
