/*
 * Suspends while the shared DependenciesProvider repository supplies the base URL.
 */
package app.core

import mx.lorneno.library.di.DependenciesProvider

class BaseUrlFetcher {
    suspend fun fetch() =
        DependenciesProvider.apiConnectionRepository.getBaseUrl()
}
