/*
 * Declares the refund contract: a caller-supplied SmartController and a SmartRefundChargeRequest
 * go in, and a Result wrapping the resulting Transaction comes out.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.request.SmartRefundChargeRequest
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

/**
 * Refunds a charge with the card read by the terminal.
 */
interface ExecuteSmartRefundChargeUseCase {
    /**
     * Being suspend, it must be called from a coroutine.
     */
    suspend operator fun invoke(
        smartController: SmartController,
        refundChargeRequest: SmartRefundChargeRequest
    ): Result<Transaction>
}
