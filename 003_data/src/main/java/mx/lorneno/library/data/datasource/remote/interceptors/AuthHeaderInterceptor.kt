/*
 * Adds a Bearer Authorization header to each outgoing request, reading the token from
 * AuthTokenRepository. Requests whose URL path contains "refund" anywhere get the refund token,
 * and all others get the general token.
 */
package mx.lorneno.library.data.datasource.remote.interceptors

import kotlinx.coroutines.runBlocking
import mx.lorneno.library.domain.repository.AuthTokenRepository
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(
    private val authRepository: AuthTokenRepository
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // The OkHttp thread running this interceptor waits here until the token lookup finishes.
        val jwtToken = runBlocking {
            // Refund endpoints use their own token
            val isRefund = request.url.toUrl().path.contains("refund")
            if (isRefund) {
                authRepository.getLastJwtRefundToken()
            } else {
                authRepository.getLastJwtToken()
            }
        }
        request = request.newBuilder().also {
            // addHeader appends rather than replaces, so an Authorization header already on the
            // request stays alongside this one.
            it.addHeader("Authorization", "Bearer $jwtToken")
        }.build()
        return chain.proceed(request)
    }
}
