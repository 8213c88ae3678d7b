package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.smart.request.UpdateTerminalRequest
import mx.lorneno.library.domain.model.smart.response.UpdateTerminalResponse
import mx.lorneno.library.domain.util.Result

/**
 * Sends the smart POS terminal update; serialNumber holds the whole request.
 */
interface SmartUpdateTerminalUseCase {
    suspend operator fun invoke(serialNumber: UpdateTerminalRequest): Result<UpdateTerminalResponse>
}
