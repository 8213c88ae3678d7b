/*
 * Updates the terminal by passing the request to SmartController.updateTerminal and returning its
 * Result unchanged. The class holds no fields, so one instance can be reused across calls and
 * controllers.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.request.UpdateTerminalRequest
import mx.lorneno.library.domain.model.smart.response.UpdateTerminalResponse
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

class ExecuteSmartUpdateTerminalUseCaseImpl : ExecuteSmartUpdateTerminalUseCase {
    override suspend fun invoke(
        smartController: SmartController,
        request: UpdateTerminalRequest
    ): Result<UpdateTerminalResponse> =
        smartController.updateTerminal(request)
}
