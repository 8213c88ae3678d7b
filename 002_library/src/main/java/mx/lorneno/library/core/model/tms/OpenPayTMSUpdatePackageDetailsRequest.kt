/*
 * Immutable holder of five non-null strings describing one package-details update request.
 */
package mx.lorneno.library.core.model.tms

data class OpenPayTMSUpdatePackageDetailsRequest(
    val fileName: String,
    val terminalModel: String,
    val passwordPos: String,
    val idPos: String,
    val serialNumber: String
)
