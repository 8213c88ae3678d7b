package mx.lorneno.library.domain.model.viergeconciliationreport

import kotlinx.serialization.Serializable

/**
 * One terminal command outcome kept for the conciliation report; ptid is the terminal id.
 */
@Serializable
data class ViergeConciliationReportInfo(
    val terminalDateTime: String,
    val productType: String,
    val ptid: String,
    val orderId: String,
    val command: String,
    val commandResponseStatus: String,
    val commandResponseMessage: String
)
