/*
 * Copies an installation ticket request from the library model into the domain model field by
 * field. It does no conversion or validation, so both models must keep matching field names and
 * compatible types.
 */
package mx.lorneno.library.core.mapper.smart

import mx.lorneno.library.core.model.smart.request.OpenpayInstallationTicketRequest
import mx.lorneno.library.domain.model.smart.request.InstallationTicketRequest

fun OpenpayInstallationTicketRequest.mapToDomainModel(): InstallationTicketRequest {
    // Named arguments mean a new domain field without a default fails compilation here until it is
    // mapped. Every value passes through unchanged.
    return InstallationTicketRequest(
        ticketNumber = this.ticketNumber,
        merchantId = this.merchantId,
        serviceType = this.serviceType,
        receiverName = this.receiverName,
        deliveryService = this.deliveryService,
        installationResult = this.installationResult,
        conclusionId = this.conclusionId,
        terminalInstalled = this.terminalInstalled,
        terminalInstalledRemoved = this.terminalInstalledRemoved,
        comments = this.comments,
        ftCause = this.ftCause,
        attentionDate = this.attentionDate,
        attentionHour = this.attentionHour,
        totalTerminalsDelivered = this.totalTerminalsDelivered,
        status = this.status,
    )
}
