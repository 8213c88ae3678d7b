/*
 * Checks refund permission by handing the serial number and amount to the payment-link repository.
 */
package mx.lorneno.library.domain.usecase.paymentlink

import mx.lorneno.library.domain.model.refund.RefundControl
import mx.lorneno.library.domain.repository.PaymentLinkRepository
import mx.lorneno.library.domain.util.Result

class RefundControlUseCaseImpl(
    private val repository: PaymentLinkRepository
) : RefundControlUseCase {
    /**
     * The amount is passed as the Double given, with no rounding or range check.
     */
    override suspend fun invoke(serialNumber: String, amount: Double): Result<RefundControl> =
        repository.refundControl(serialNumber, amount)
}
