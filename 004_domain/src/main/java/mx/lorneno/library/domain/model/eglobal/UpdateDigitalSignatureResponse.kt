package mx.lorneno.library.domain.model.eglobal

/**
 * Server answer after a signature update. Any field may be missing from the answer.
 */
data class UpdateDigitalSignatureResponse(
    val idTransactionTerminalData: String?,
    val idTransaction: String?,
    val idTerminal: String?,
    val version: String?,
    val model: String?,
    val hexSign: String?
)
