/*
 * Appends fixed TMS headers to each request: the terminal number as SGWSN, a form-urlencoded
 * content type, and a User-Agent built from the app version.
 */
package mx.lorneno.library.data.datasource.remote.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class TmsHeaderInterceptor(
    private val terminalNumber: String,
    private val appVersion: String,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().apply {
            addHeader("SGWSN", terminalNumber)
            addHeader("content-type", "application/x-www-form-urlencoded")
            // For appVersion "1.2" this sends the value "1.2 smart-wap".
            addHeader("User-Agent", "$appVersion smart-wap")
        }.build()

        return chain.proceed(request)
    }
}
