package mx.lorneno.library.domain.repository

import mx.lorneno.library.domain.model.smart.request.InstallationTicketRequest
import mx.lorneno.library.domain.util.Result

/**
 * Installation tickets; the Result carries only whether the ticket was obtained.
 */
interface TicketRepository {
    suspend fun getInstallationTicket(request: InstallationTicketRequest): Result<Boolean>
}
