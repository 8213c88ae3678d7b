/*
 * Fetches remote configuration with a single call to the injected data source; nothing is cached
 * here, so every call goes to the data source again.
 */
package mx.lorneno.library.data.repository

import mx.lorneno.library.domain.datasource.RemoteConfigsDataSource
import mx.lorneno.library.domain.model.remoteConfigs.RemoteConfigs
import mx.lorneno.library.domain.repository.RemoteConfigsRepository
import mx.lorneno.library.domain.util.Result

class RemoteConfigsRepositoryImpl(
    private val remoteConfigsDataSource: RemoteConfigsDataSource
) : RemoteConfigsRepository {

    override suspend fun getRemoteConfigs(): Result<RemoteConfigs> {
        return remoteConfigsDataSource.getRemoteConfigs()
    }
}
