package mx.lorneno.library.domain.tms

/**
 * Identifies the update package whose details are requested.
 */
data class TMSUpdatePackageDetailsRequest(
    val fileName: String,
    val terminalModel: String,
    val passwordPos: String,
    val idPos: String,
    val serialNumber: String
)
