/*
 * Fetches remote configuration by calling the remote configs repository.
 */
package mx.lorneno.library.domain.usecase.remoteConfigs

import mx.lorneno.library.domain.model.remoteConfigs.RemoteConfigs
import mx.lorneno.library.domain.repository.RemoteConfigsRepository
import mx.lorneno.library.domain.util.Result

class GetRemoteConfigsUseCaseImpl(
    private val repository: RemoteConfigsRepository,
) : GetRemoteConfigsUseCase {
    /**
     * No caching here; each call reaches the repository.
     */
    override suspend fun invoke(): Result<RemoteConfigs> =
        repository.getRemoteConfigs()
}
