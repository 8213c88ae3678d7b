/*
 * Adds a merchantId header to each request that passes through this interceptor, looking the id up
 * from ApiConnectionRepository on every call.
 */
package mx.lorneno.library.data.datasource.remote.interceptors

import kotlinx.coroutines.runBlocking
import mx.lorneno.library.domain.repository.ApiConnectionRepository
import okhttp3.Interceptor
import okhttp3.Response

class MerchantHeaderInterceptor(
    private val apiConnectionRepository: ApiConnectionRepository,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking holds the OkHttp thread until the suspend lookup returns, because intercept
        // has to return a Response synchronously.
        val merchantId = runBlocking { apiConnectionRepository.getMerchantId() }

        val request = chain.request().newBuilder().apply {
            addHeader(HEADER_KEY, merchantId)
        }.build()

        return chain.proceed(request)
    }

    companion object {
        private const val HEADER_KEY = "merchantId"
    }
}
