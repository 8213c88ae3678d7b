/*
 * Sends an installation ticket through the injected TicketRepository and returns its
 * Result<Boolean> unchanged.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.request.InstallationTicketRequest
import mx.lorneno.library.domain.repository.TicketRepository
import mx.lorneno.library.domain.util.Result

/**
 * Needs no controller per call, unlike the terminal use cases; the repository is fixed at
 * construction.
 */
class GetInstallationTicketUseCaseImpl(
    private val repository: TicketRepository
) : GetInstallationTicketUseCase {
    override suspend fun invoke(request: InstallationTicketRequest): Result<Boolean> =
        repository.getInstallationTicket(request)
}
