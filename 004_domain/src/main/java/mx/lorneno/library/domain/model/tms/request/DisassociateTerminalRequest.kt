package mx.lorneno.library.domain.model.tms.request

/**
 * Terminal serial and merchant id of the terminal to disassociate.
 */
data class DisassociateTerminalRequest(
    val serial: String,
    val merchantId: String
)
