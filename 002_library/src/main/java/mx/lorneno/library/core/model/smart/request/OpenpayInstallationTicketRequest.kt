/*
 * Holds the data for an installation ticket for a merchant's terminal. Most fields are nullable
 * strings, and terminalInstalled is a required string.
 */
package mx.lorneno.library.core.model.smart.request

private const val CAUSE_12 = "12"

data class OpenpayInstallationTicketRequest(
    val ticketNumber: String,
    val merchantId: String,
    val serviceType: String,
    val receiverName: String?,
    val deliveryService: String?,
    val installationResult: String?,
    val conclusionId: String?,
    val terminalInstalled: String, //TODO revisar si es booleano
    val terminalInstalledRemoved: String?,
    val comments: String?,
    val ftCause: String? = CAUSE_12,
    val attentionDate: String?,
    val attentionHour: String?,
    val totalTerminalsDelivered: String?,
    val status: String?
)
