/*
 * Keeps the merchant id, base URL, app version and device serial in plain fields of one instance,
 * so the values last only as long as that instance. The nullable getters still return an empty
 * string until a value is saved, so callers check with isMerchantIdEmpty or isBaseUrlEmpty.
 */
package mx.lorneno.library.data.datasource.local

import mx.lorneno.library.domain.datasource.ApiConnectionLocalDataSource
import mx.lorneno.library.domain.model.DeviceInfo

class InMemoryApiConnectionDataSourceImpl : ApiConnectionLocalDataSource {

    private var merchantId: String = ""
    private var baseUrl: String = ""
    private var appVersion: String = ""
    private var deviceSerial: String = ""

    override fun isMerchantIdEmpty(): Boolean = merchantId.isEmpty()

    override suspend fun getMerchantId(): String? {
        return merchantId
    }

    override suspend fun saveMerchantId(merchantId: String) {
        this.merchantId = merchantId
    }

    override fun isBaseUrlEmpty(): Boolean = baseUrl.isEmpty()

    override suspend fun getBaseUrl(): String? {
        return baseUrl
    }

    override suspend fun saveBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    override suspend fun saveDeviceInfo(appVersion: String, deviceSerial: String) {
        this.appVersion = appVersion
        this.deviceSerial = deviceSerial
    }

    /**
     * Builds a new DeviceInfo from the last pair saved together; before any save both fields are
     * empty.
     */
    override suspend fun getDeviceInfo(): DeviceInfo {
        return DeviceInfo(appVersion = appVersion, deviceSerial = deviceSerial)
    }
}
