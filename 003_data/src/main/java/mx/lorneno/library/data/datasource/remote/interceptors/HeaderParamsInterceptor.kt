/*
 * Sets each given header on every request before it proceeds. Because header() replaces any
 * existing value under that name, and an empty map leaves the headers unchanged.
 */
package mx.lorneno.library.data.datasource.remote.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class HeaderParamsInterceptor(private val headers: Map<String, String>): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        for (header in headers.entries) {
            requestBuilder.header(header.key, header.value)
        }
        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
