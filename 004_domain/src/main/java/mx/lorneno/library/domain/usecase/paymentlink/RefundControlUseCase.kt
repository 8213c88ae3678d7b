package mx.lorneno.library.domain.usecase.paymentlink

import mx.lorneno.library.domain.model.refund.RefundControl
import mx.lorneno.library.domain.util.Result

/**
 * Checks whether the terminal with this serial number may refund the amount.
 */
interface RefundControlUseCase {
    suspend operator fun invoke(serialNumber: String, amount: Double): Result<RefundControl>
}
