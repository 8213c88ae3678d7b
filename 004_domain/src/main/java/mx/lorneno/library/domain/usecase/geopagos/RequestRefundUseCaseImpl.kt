/*
 * Sends a refund request through GeopagosRepository.requestRefund and returns its Result
 * unchanged.
 */
package mx.lorneno.library.domain.usecase.geopagos

import mx.lorneno.library.domain.model.geopagos.PresentRefundRequest
import mx.lorneno.library.domain.model.geopagos.RefundConfirmation
import mx.lorneno.library.domain.repository.GeopagosRepository
import mx.lorneno.library.domain.util.Result

class RequestRefundUseCaseImpl(
    private val repository: GeopagosRepository
) : RequestRefundUseCase {
    /**
     * Adds no validation or mapping, so any checks on the request or the confirmation must happen
     * in the repository or the caller.
     */
    override suspend fun invoke(request: PresentRefundRequest): Result<RefundConfirmation> {
        return repository.requestRefund(request)
    }
}
