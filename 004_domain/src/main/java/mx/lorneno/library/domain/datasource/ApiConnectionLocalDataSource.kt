/*
 * Local storage for connection settings: the merchant id and the base URL each have a
 * non-suspending emptiness check plus suspending read and save calls. Device info is saved from an
 * app version and a serial, and read as DeviceInfo.
 */
package mx.lorneno.library.domain.datasource

import mx.lorneno.library.domain.model.DeviceInfo

interface ApiConnectionLocalDataSource {
    fun isMerchantIdEmpty(): Boolean
    suspend fun getMerchantId(): String?
    suspend fun saveMerchantId(merchantId: String)

    fun isBaseUrlEmpty(): Boolean
    suspend fun getBaseUrl(): String?
    suspend fun saveBaseUrl(baseUrl: String)

    suspend fun saveDeviceInfo(appVersion: String, deviceSerial: String)
    suspend fun getDeviceInfo(): DeviceInfo
}
