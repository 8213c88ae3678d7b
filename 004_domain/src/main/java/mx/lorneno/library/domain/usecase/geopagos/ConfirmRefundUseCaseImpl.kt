/*
 * Delegates refund confirmation to GeopagosRepository.confirmRefund unchanged; the override keeps
 * the interface's operator invoke, so callers can write useCase(refNumber).
 */
package mx.lorneno.library.domain.usecase.geopagos

import mx.lorneno.library.domain.repository.GeopagosRepository
import mx.lorneno.library.domain.util.Result

class ConfirmRefundUseCaseImpl(
    private val repository: GeopagosRepository
) : ConfirmRefundUseCase {
    override suspend fun invoke(refNumber: String): Result<Boolean> {
        return repository.confirmRefund(refNumber)
    }
}
