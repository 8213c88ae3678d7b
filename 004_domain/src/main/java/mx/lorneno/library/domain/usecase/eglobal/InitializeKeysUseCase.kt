/*
 * Contract that takes a terminal serial and a TerminalKeysRequest and returns a
 * TerminalKeysResponse wrapped in the domain Result type.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.TerminalKeysRequest
import mx.lorneno.library.domain.model.eglobal.TerminalKeysResponse
import mx.lorneno.library.domain.util.Result

interface InitializeKeysUseCase {
    /**
     * The serial is passed as its own argument, separate from the request model.
     */
    suspend operator fun invoke(
        serial: String,
        terminalKeysRequest: TerminalKeysRequest,
    ): Result<TerminalKeysResponse>
}
