package mx.lorneno.library.core.model.smart.response

/**
 * Every field defaults to an empty string, so it builds without arguments.
 */
data class OpenPayUpdateTerminalResponse (
    val traceId: String = "",
    val timestamp: String = "",
    val status: String = "",
    val data: String = ""
)
