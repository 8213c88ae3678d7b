package mx.lorneno.library.core.model.smart.request

/**
 * Representa los datos necesarios para actualizar una terminal
 */

data class OpenPayUpdateTerminalRequest(
    val serialNumber: String
)
