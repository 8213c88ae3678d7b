package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.request.InstallationTicketRequest
import mx.lorneno.library.domain.util.Result

/**
 * Sends an installation ticket; the Result carries only whether the ticket was obtained.
 */
interface GetInstallationTicketUseCase {
    suspend operator fun invoke(request: InstallationTicketRequest): Result<Boolean>
}
