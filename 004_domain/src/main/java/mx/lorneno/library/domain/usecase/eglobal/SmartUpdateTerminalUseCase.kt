/*
 * Contract for sending a smart terminal update.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.smart.request.UpdateTerminalRequest
import mx.lorneno.library.domain.model.smart.response.UpdateTerminalResponse
import mx.lorneno.library.domain.util.Result

/**
 * Sends the smart POS terminal update.
 */
interface SmartUpdateTerminalUseCase {
    /**
     * Callers branch on the returned Result to tell a completed update from a failed one.
     */
    suspend operator fun invoke(request: UpdateTerminalRequest): Result<UpdateTerminalResponse>
}
