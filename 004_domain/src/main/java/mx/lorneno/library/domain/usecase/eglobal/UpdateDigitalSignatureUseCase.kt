package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureRequest
import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureResponse
import mx.lorneno.library.domain.util.Result

/**
 * Attaches a digital signature to a charge made on the terminal with the given serial.
 */
interface UpdateDigitalSignatureUseCase {
    suspend operator fun invoke(
        deviceSerialNumber: String,
        request: UpdateDigitalSignatureRequest
    ): Result<UpdateDigitalSignatureResponse>
}
