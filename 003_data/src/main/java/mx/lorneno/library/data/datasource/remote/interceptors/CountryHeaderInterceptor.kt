/*
 * Rewrites the request URL so that countryCode takes the place of the path segment reading
 * "{country}". For example, /v1/{country}/configs with code "ab" becomes /v1/ab/configs.
 */
package mx.lorneno.library.data.datasource.remote.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class CountryHeaderInterceptor(
    private val countryCode: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val httpUrl = request.url
        val countryIndex = httpUrl.pathSegments.indexOf("{country}")
        val newHttpUrl = httpUrl.newBuilder()
            .setPathSegment(countryIndex, countryCode)
            .build()
        request = request.newBuilder().url(newHttpUrl).build()
        return chain.proceed(request)
    }
}
