/*
 * Declares one suspending request to collect runtime logs, answered as OpenPayResult<Boolean>.
 */
package mx.lorneno.library.core.feature

import androidx.annotation.Keep
import mx.lorneno.library.core.model.OpenPayResult

@Keep
interface RuntimeLogController {
    suspend fun collectRuntimeLogs(): OpenPayResult<Boolean>
}
