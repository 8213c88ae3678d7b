/*
 * Shared constants; IS_WAPP_ENABLED is reused as an Intent extra key.
 */
package mx.lorneno.library.core.util

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object Constants {
    const val IS_WAPP_ENABLED = "IS_WAPP_ENABLED"
    const val TWO_INT = 2
}
