/*
 * One suspending call that fetches the RemoteConfigs wrapped in a Result.
 */
package mx.lorneno.library.domain.repository

import mx.lorneno.library.domain.model.remoteConfigs.RemoteConfigs
import mx.lorneno.library.domain.util.Result

/**
 * The server's feature switches.
 */
interface RemoteConfigsRepository {
    suspend fun getRemoteConfigs(): Result<RemoteConfigs>
}
