/*
 * Attaches a digital signature by forwarding the device serial and request to the eglobal
 * repository.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureRequest
import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureResponse
import mx.lorneno.library.domain.repository.EglobalRepository
import mx.lorneno.library.domain.util.Result

class UpdateDigitalSignatureUseCaseImpl(
    private val repository: EglobalRepository
) : UpdateDigitalSignatureUseCase {
    /**
     * Both arguments are passed in the order the interface declares, and the repository's Result
     * comes back unchanged.
     */
    override suspend fun invoke(
        deviceSerialNumber: String,
        request: UpdateDigitalSignatureRequest
    ): Result<UpdateDigitalSignatureResponse> =
        repository.updateDigitalSignature(deviceSerialNumber, request)
}
