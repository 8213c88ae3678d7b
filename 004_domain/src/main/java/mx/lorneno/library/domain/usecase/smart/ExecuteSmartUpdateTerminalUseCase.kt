/*
 * Declares the terminal update contract: the caller supplies the SmartController and an
 * UpdateTerminalRequest and gets an UpdateTerminalResponse wrapped in Result.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.request.UpdateTerminalRequest
import mx.lorneno.library.domain.model.smart.response.UpdateTerminalResponse
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

/**
 * Sends the terminal update request.
 */
interface ExecuteSmartUpdateTerminalUseCase {
    /**
     * Being suspend, it must be invoked from a coroutine.
     */
    suspend operator fun invoke(
        smartController: SmartController,
        request: UpdateTerminalRequest
    ): Result<UpdateTerminalResponse>
}
