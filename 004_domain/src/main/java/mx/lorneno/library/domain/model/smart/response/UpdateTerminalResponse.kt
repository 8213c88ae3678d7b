/*
 * Envelope returned by SmartController.updateTerminal; status and data are plain Strings.
 */
package mx.lorneno.library.domain.model.smart.response

data class UpdateTerminalResponse(
    val traceId: String,
    val timestamp: String,
    val status: String,
    val data: String
)
