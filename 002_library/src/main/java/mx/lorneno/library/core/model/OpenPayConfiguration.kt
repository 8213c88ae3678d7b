/*
 * Holds environment, country and integrator settings with an optional OkHttp authenticator, null
 * by default.
 */
package mx.lorneno.library.core.model

import okhttp3.Authenticator

 data class OpenPayConfiguration(
     val environment: OpenPayEnvironment,
     val country: OpenPayCountry,
     val integrator: OpenPayIntegrator,
     val authenticator: Authenticator? = null
 )
