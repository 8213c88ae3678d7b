package mx.lorneno.library.domain.datasource

import mx.lorneno.library.domain.model.remoteConfigs.RemoteConfigs
import mx.lorneno.library.domain.util.Result

/**
 * Remote source of the server's feature switches.
 */
interface RemoteConfigsDataSource {
    suspend fun getRemoteConfigs(): Result<RemoteConfigs>
}
