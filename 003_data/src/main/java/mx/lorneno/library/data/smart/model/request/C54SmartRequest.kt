/*
 * Holds six string values for a request, and none of them can be null.
 */
package mx.lorneno.library.data.smart.model.request

data class C54SmartRequest(
    val hostStatus: String,
    val authCode: String,
    val respCode: String,
    val issuerAuthData: String,
    val e2: String,
    val enabledResultScreen: String
)
