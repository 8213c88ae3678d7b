/*
 * Refunds by handing the request to SmartController.refundCharge and returning its
 * Result<Transaction> unchanged; unlike the charge use cases, no progress callback is passed.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.request.SmartRefundChargeRequest
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

class ExecuteSmartRefundChargeUseCaseImpl : ExecuteSmartRefundChargeUseCase {
    override suspend fun invoke(
        smartController: SmartController,
        refundChargeRequest: SmartRefundChargeRequest
    ): Result<Transaction> =
        smartController.refundCharge(refundChargeRequest)
}
