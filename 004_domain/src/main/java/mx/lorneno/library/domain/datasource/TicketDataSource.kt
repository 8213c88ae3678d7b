/*
 * Declares one suspending call that takes an InstallationTicketRequest and returns a Boolean
 * Result.
 */
package mx.lorneno.library.domain.datasource

import mx.lorneno.library.domain.model.smart.request.InstallationTicketRequest
import mx.lorneno.library.domain.util.Result

interface TicketDataSource {
    suspend fun getInstallationTicket(request: InstallationTicketRequest): Result<Boolean>
}
