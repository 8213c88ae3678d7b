package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.request.ReadCardRequest
import mx.lorneno.library.domain.model.smart.response.SmartCard
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

/**
 * Reads a card on the terminal, for a charge or for a refund.
 */
interface ReadCardUseCase {
    suspend operator fun invoke(
        smartController: SmartController,
        readCardRequest: ReadCardRequest,
        isRefundRequest: Boolean
    ): Result<SmartCard>
}
