/*
 * Hands the request to EglobalRepository.firmwareUpdateStatus unchanged; the expression body
 * infers the return type, which must match the interface's Result<Boolean>.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.FirmwareUpdateStatusRequest
import mx.lorneno.library.domain.repository.EglobalRepository

class FirmwareUpdateStatusUseCaseImpl(
    private val repository: EglobalRepository
) : FirmwareUpdateStatusUseCase {

    override suspend operator fun invoke(firmware: FirmwareUpdateStatusRequest) =
        repository.firmwareUpdateStatus(firmware)
}
