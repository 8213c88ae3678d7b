/*
 * Suspends until the shared DependenciesProvider repository returns the device info.
 */
package app.core

import mx.lorneno.library.di.DependenciesProvider

class DeviceInfoFetcher {
    suspend fun fetch() =
        DependenciesProvider.apiConnectionRepository.getDeviceInfo()
}
