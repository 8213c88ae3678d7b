/*
 * Serial number of the terminal passed to SmartController.updateTerminal.
 */
package mx.lorneno.library.domain.model.smart.request

data class UpdateTerminalRequest(
    val serialNumber: String
)
