/*
 * Sends a charge request through GeopagosRepository.requestCharge and returns its Result
 * unchanged.
 */
package mx.lorneno.library.domain.usecase.geopagos

import mx.lorneno.library.domain.model.geopagos.PaymentConfirmation
import mx.lorneno.library.domain.model.geopagos.PresentChargeRequest
import mx.lorneno.library.domain.repository.GeopagosRepository
import mx.lorneno.library.domain.util.Result

class RequestChargeUseCaseImpl(
    private val repository: GeopagosRepository
) : RequestChargeUseCase {
    /**
     * Adds no validation or mapping, so any checks on the request or the confirmation must happen
     * in the repository or the caller.
     */
    override suspend fun invoke(request: PresentChargeRequest): Result<PaymentConfirmation> {
        return repository.requestCharge(request)
    }
}
