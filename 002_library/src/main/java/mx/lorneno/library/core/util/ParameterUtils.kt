/*
 * String constants for a batch parameter name and its textual true and false values.
 */
package mx.lorneno.library.core.util

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object ParameterUtils {
    const val PARAM_BATCH = "ALLOW_BATCH"
    const val VALUE_TRUE = "true"
    const val VALUE_FALSE = "false"
}
