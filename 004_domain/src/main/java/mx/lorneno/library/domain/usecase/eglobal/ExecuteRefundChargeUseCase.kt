/*
 * Declares a suspending refund that takes a RefundRequest and returns a Result of Transaction.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.RefundRequest
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.util.Result

interface ExecuteRefundChargeUseCase {
    suspend operator fun invoke(refundRequest: RefundRequest): Result<Transaction>
}
