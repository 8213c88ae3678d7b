/*
 * Contract for fetching remote configuration from the server, returned as a Result.
 */
package mx.lorneno.library.domain.usecase.remoteConfigs

import mx.lorneno.library.domain.model.remoteConfigs.RemoteConfigs
import mx.lorneno.library.domain.util.Result

/**
 * Fetches the server's feature switches.
 */
interface GetRemoteConfigsUseCase {
    suspend operator fun invoke(): Result<RemoteConfigs>
}
