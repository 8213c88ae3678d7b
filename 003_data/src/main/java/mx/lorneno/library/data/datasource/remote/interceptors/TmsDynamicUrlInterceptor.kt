/*
 * Rewrites each request's scheme, host and port to those of TMSUrlProvider.currentUrl, read on
 * every request, so a changed URL takes effect on the next call.
 */
package mx.lorneno.library.data.datasource.remote.interceptors

import mx.lorneno.library.data.tms.TMSUrlProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class TmsDynamicUrlInterceptor(
    private val urlProvider: TMSUrlProvider,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val targetUrl = urlProvider.currentUrl.toHttpUrl()

        val newUrl = originalRequest.url.newBuilder()
            .scheme(targetUrl.scheme)
            .host(targetUrl.host)
            .port(targetUrl.port)
            .build()

        val newRequest = originalRequest.newBuilder()
            .url(newUrl)
            .build()

        return chain.proceed(newRequest)
    }
}
