/*
 * Pairs a nullable code with a nullable message; both must still be passed.
 */
package mx.lorneno.library.core.model.smart.response

data class OpenPaySerialEncryptCode(
    val code: String?,
    val message: String?
)
