package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.RefundRequest
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.util.Result

/**
 * Refunds a charge made on the smart POS terminal with the given serial.
 */
interface SmartRefundChargeUseCase {
    suspend operator fun invoke(serialNumber: String, refundRequest: RefundRequest): Result<Transaction>
}
