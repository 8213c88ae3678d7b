package mx.lorneno.library.di

import kotlinx.coroutines.runBlocking
import mx.lorneno.library.domain.repository.ApiConnectionRepository
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the merchant id set through OpenPaySdk.setMerchantId in place of the literal
 * "${'$'}{merchant.id}" path segment that the OpenPay API paths carry. Paths without that segment
 * (key/presigned, encryption/serial, tickets/installation) pass unchanged.
 */
internal class MerchantPathInterceptor(
    private val apiConnectionRepository: ApiConnectionRepository,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val httpUrl = request.url
        val merchantIndex = httpUrl.pathSegments.indexOf(MERCHANT_SEGMENT)
        if (merchantIndex >= 0) {
            // intercept does not suspend, so the OkHttp thread waits for the stored merchant id.
            val merchantId = runBlocking { apiConnectionRepository.getMerchantId() }
            val newHttpUrl = httpUrl.newBuilder()
                .setPathSegment(merchantIndex, merchantId)
                .build()
            request = request.newBuilder().url(newHttpUrl).build()
        }
        return chain.proceed(request)
    }

    companion object {
        private const val MERCHANT_SEGMENT = "\${merchant.id}"
    }
}
