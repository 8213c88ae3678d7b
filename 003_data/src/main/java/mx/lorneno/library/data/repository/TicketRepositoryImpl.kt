package mx.lorneno.library.data.repository

import mx.lorneno.library.domain.datasource.TicketDataSource
import mx.lorneno.library.domain.model.smart.request.InstallationTicketRequest
import mx.lorneno.library.domain.repository.TicketRepository
import mx.lorneno.library.domain.util.Result

/**
 * Implementation of the TicketRepository interface.
 * This class delegates operations to a TicketDataSource.
 *
 * @property ticketDataSource The data source responsible for Ticket-related operations.
 */
class TicketRepositoryImpl(
    private val ticketDataSource: TicketDataSource
) : TicketRepository {

    /**
     * Obtains the Installation Ticket.
     *
     * @param request The request containing information necessary for generating the ticket.
     * @return The Installation Ticket as a Boolean if successful.
     */
    override suspend fun getInstallationTicket(request: InstallationTicketRequest): Result<Boolean> {
        // The Result carries only a Boolean from the data source. No ticket content passes through
        // this layer.
        return ticketDataSource.getInstallationTicket(request)
    }
}
