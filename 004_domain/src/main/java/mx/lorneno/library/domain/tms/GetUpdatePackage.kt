package mx.lorneno.library.domain.tms

/**
 * Request for an update package, or for the bytesRange part of it.
 */
data class GetUpdatePackage(
    val currentVersion: String,
    val browser: String,
    val serialNumber: String,
    val idPos: String,
    val passwordPos: String,
    val bytesRange: IntRange,
    val terminalModel: String
)
