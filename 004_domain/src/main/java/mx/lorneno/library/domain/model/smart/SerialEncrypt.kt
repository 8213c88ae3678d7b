package mx.lorneno.library.domain.model.smart

/**
 * Encrypted terminal serial as the server returns it; status may be a number or a text.
 */
data class SerialEncrypt(
    val traceId: String?,
    val status: Any,
    val data: String?,
    val timestamp: String,
    val path: String?,
    val error: String?,
    val message: String?,
    val requestId: String?,
    val responseCode: SerialEncryptCode?
)
