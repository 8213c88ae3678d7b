/*
 * Declares one suspending call that fetches OpenPayRemoteConfigs and reports success or failure
 * through OpenPayResult.
 */
package mx.lorneno.library.core.feature

import androidx.annotation.Keep
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.remoteConfigs.OpenPayRemoteConfigs

@Keep
interface RemoteConfigsController {
    suspend fun getRemoteConfigs(): OpenPayResult<OpenPayRemoteConfigs>
}
