package mx.lorneno.library.data.repository

import mx.lorneno.library.domain.datasource.ApiConnectionLocalDataSource
import mx.lorneno.library.domain.model.DeviceInfo
import mx.lorneno.library.domain.repository.ApiConnectionRepository

/**
 * Passes every call straight to the local data source. Nothing is cached or checked here, so
 * callers get stored values exactly as the data source returns them; a null merchant id or base
 * URL is returned as "".
 */
class ApiConnectionRepositoryImpl(
    private val apiConnectionLocalDataSource: ApiConnectionLocalDataSource
) : ApiConnectionRepository {
    /**
     * The emptiness checks do not suspend, so they can be called outside a coroutine, unlike the
     * getters and savers.
     */
    override fun isMerchantIdEmpty(): Boolean {
        return apiConnectionLocalDataSource.isMerchantIdEmpty()
    }

    override suspend fun getMerchantId(): String {
        return apiConnectionLocalDataSource.getMerchantId().orEmpty()
    }

    override suspend fun saveMerchantId(merchantId: String) {
        apiConnectionLocalDataSource.saveMerchantId(merchantId)
    }

    override fun isBaseUrlEmpty(): Boolean {
        return apiConnectionLocalDataSource.isBaseUrlEmpty()
    }

    override suspend fun getBaseUrl(): String {
        return apiConnectionLocalDataSource.getBaseUrl().orEmpty()
    }

    override suspend fun saveBaseUrl(baseUrl: String) {
        apiConnectionLocalDataSource.saveBaseUrl(baseUrl)
    }

    override suspend fun saveDeviceInfo(appVersion: String, deviceSerial: String) {
        apiConnectionLocalDataSource.saveDeviceInfo(appVersion, deviceSerial)
    }

    override suspend fun getDeviceInfo(): DeviceInfo {
        return apiConnectionLocalDataSource.getDeviceInfo()
    }
}
