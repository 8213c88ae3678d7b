package mx.lorneno.library.domain.model.smart.request

/**
 * Ticket number, merchant id, service type and installed terminal are required; the rest may be
 * null.
 */
data class InstallationTicketRequest(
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
