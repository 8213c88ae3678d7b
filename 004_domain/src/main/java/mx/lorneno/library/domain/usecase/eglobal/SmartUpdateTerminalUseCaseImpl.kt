/*
 * Sends the terminal update by passing the request to the eglobal repository.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.smart.request.UpdateTerminalRequest
import mx.lorneno.library.domain.model.smart.response.UpdateTerminalResponse
import mx.lorneno.library.domain.repository.EglobalRepository
import mx.lorneno.library.domain.util.Result

class SmartUpdateTerminalUseCaseImpl(
    private val repository: EglobalRepository
) : SmartUpdateTerminalUseCase {
    /**
     * No validation or mapping happens here; the repository's Result is returned as is.
     */
    override suspend fun invoke(request: UpdateTerminalRequest): Result<UpdateTerminalResponse> =
        repository.smartUpdateTerminal(request)
}
