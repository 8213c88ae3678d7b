/*
 * Contract that sends a firmware update status request and yields a Boolean inside a Result.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.FirmwareUpdateStatusRequest
import mx.lorneno.library.domain.util.Result

interface FirmwareUpdateStatusUseCase {
    suspend operator fun invoke(firmware: FirmwareUpdateStatusRequest): Result<Boolean>
}
