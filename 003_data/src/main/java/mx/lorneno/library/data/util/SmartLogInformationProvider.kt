/*
 * Provides metadata for logs. The merchant id is fetched from the connection repository on every
 * call, so it can change over time. The device serial, app version and integrator tags are
 * returned from objects fixed at construction.
 */
package mx.lorneno.library.data.util

import mx.lorneno.library.domain.model.DeviceInfo
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.repository.ApiConnectionRepository
import mx.lorneno.library.domain.util.LogsInformationProvider

class SmartLogInformationProvider(
    private val integratorTags: IntegratorTags,
    private val deviceInfo: DeviceInfo,
    private val connectionRepository: ApiConnectionRepository
): LogsInformationProvider {
    override suspend fun merchantId(): String? {
        return connectionRepository.getMerchantId()
    }

    override suspend fun deviceId(): String? {
        return deviceInfo.deviceSerial
    }

    override suspend fun appVersion(): String? {
        return deviceInfo.appVersion
    }

    override suspend fun integratorTags(): IntegratorTags? {
        return integratorTags
    }
}
