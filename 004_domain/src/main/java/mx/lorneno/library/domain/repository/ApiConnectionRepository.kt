/*
 * Reads and saves the merchant id, the base URL and the device info (app version and serial) in
 * suspend calls, apart from the emptiness checks.
 */
package mx.lorneno.library.domain.repository

import mx.lorneno.library.domain.model.DeviceInfo

interface ApiConnectionRepository {

    /**
     * The emptiness checks are not suspend, so they can be called outside a coroutine.
     */
    fun isMerchantIdEmpty(): Boolean
    suspend fun getMerchantId(): String
    suspend fun saveMerchantId(merchantId: String)

    fun isBaseUrlEmpty(): Boolean
    suspend fun getBaseUrl(): String
    suspend fun saveBaseUrl(baseUrl: String)

    suspend fun saveDeviceInfo(appVersion: String, deviceSerial: String)
    suspend fun getDeviceInfo(): DeviceInfo
}
