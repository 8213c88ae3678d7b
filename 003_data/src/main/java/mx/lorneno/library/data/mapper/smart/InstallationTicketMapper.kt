/*
 * Turns a domain installation-ticket request into the DTO sent to the remote service.
 */
package mx.lorneno.library.data.mapper.smart

import mx.lorneno.library.data.datasource.remote.model.response.smart.InstallationTicketRequestDto
import mx.lorneno.library.domain.model.smart.request.InstallationTicketRequest

/**
 * Several fields default to an empty string when null: receiver name, delivery service,
 * installation result, removed terminal, comments, attention date and hour, and status. Ticket
 * number, merchant, service type, conclusion id, installed terminal, cause and terminal count are
 * passed as given.
 */
internal fun InstallationTicketRequest.mapToLocalInstallationTicket(): InstallationTicketRequestDto =
    InstallationTicketRequestDto(
        ticketNumber = ticketNumber,
        merchantId = merchantId,
        serviceType = serviceType,
        receiverName = receiverName ?: "",
        deliveryService = deliveryService ?: "",
        installationResult = installationResult ?: "",
        conclusionId = conclusionId,
        terminalInstalled = terminalInstalled,
        terminalInstalledRemoved = terminalInstalledRemoved ?: "",
        comments = comments ?: "",
        ftCause = ftCause,
        attentionDate = attentionDate ?: "",
        attentionHour = attentionHour ?: "",
        totalTerminalsDelivered = totalTerminalsDelivered,
        status = status ?: "",
    )
