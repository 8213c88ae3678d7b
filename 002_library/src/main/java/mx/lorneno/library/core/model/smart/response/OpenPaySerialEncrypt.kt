/*
 * Holds a response envelope where only status and timestamp are required; status takes any type,
 * and responseCode nests a code-message pair.
 */
package mx.lorneno.library.core.model.smart.response

data class OpenPaySerialEncrypt(
    val traceId: String? = null,
    val status: Any,
    val data: String? = null,
    val timestamp: String,
    val path: String? = null,
    val error :String? = null,
    val message: String? = null,
    val requestId: String? = null,
    val responseCode : OpenPaySerialEncryptCode? = null
)
