/*
 * Code and message held in SerialEncrypt.responseCode; both may be null.
 */
package mx.lorneno.library.domain.model.smart

data class SerialEncryptCode(
    val code: String?,
    val message: String?
)
