package mx.lorneno.library.domain.datasource

interface ApiConnectionLocalDataSource {
    /**
     * The emptiness checks are synchronous, while reading and saving suspend.
     */
    fun isMerchantIdEmpty(): Boolean
    suspend fun getMerchantId(): String?
    suspend fun saveMerchantId(merchantId: String)

    fun isBaseUrlEmpty(): Boolean
    suspend fun getBaseUrl(): String?
    suspend fun saveBaseUrl(baseUrl: String)
}
