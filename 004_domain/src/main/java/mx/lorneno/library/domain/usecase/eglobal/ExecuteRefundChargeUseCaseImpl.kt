/*
 * Passes the refund request directly to the repository's executeRefundCharge and returns its
 * Result as is. No validation or dispatcher change happens here.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.RefundRequest
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.repository.EglobalRepository
import mx.lorneno.library.domain.util.Result

class ExecuteRefundChargeUseCaseImpl(
    private val repository: EglobalRepository
) : ExecuteRefundChargeUseCase {

    override suspend fun invoke(refundRequest: RefundRequest): Result<Transaction> =
        repository.executeRefundCharge(refundRequest)
}
