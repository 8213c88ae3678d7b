/*
 * Hands the terminal serial and key request straight to the repository's initializeKeys and
 * returns its Result unchanged, so success, failure and any thrown exception all come from the
 * repository.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.TerminalKeysRequest
import mx.lorneno.library.domain.model.eglobal.TerminalKeysResponse
import mx.lorneno.library.domain.repository.EglobalRepository
import mx.lorneno.library.domain.util.Result

class InitializeKeysUseCaseImpl(private val repository: EglobalRepository) : InitializeKeysUseCase {
    override suspend fun invoke(
        serial: String,
        terminalKeysRequest: TerminalKeysRequest
    ): Result<TerminalKeysResponse> {
        return repository.initializeKeys(serial, terminalKeysRequest)
    }
}
