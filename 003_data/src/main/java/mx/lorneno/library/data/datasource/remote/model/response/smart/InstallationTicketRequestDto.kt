/*
 * Bundles the fields of an installation ticket, with dates, hours and terminal counts all held as
 * strings rather than typed values.
 */
package mx.lorneno.library.data.datasource.remote.model.response.smart

/**
 * Only ticketNumber, merchantId, serviceType and terminalInstalled are non-null; the other fields
 * may be absent.
 */
data class InstallationTicketRequestDto(
    val ticketNumber: String,
    val merchantId: String,
    val serviceType: String,
    val receiverName: String?,
    val deliveryService: String?,
    val installationResult: String?,
    val conclusionId: String?,
    val terminalInstalled: String,
    val terminalInstalledRemoved: String?,
    val comments: String?,
    val ftCause: String?,
    val attentionDate: String?,
    val attentionHour: String?,
    val totalTerminalsDelivered: String?,
    val status: String?
)
