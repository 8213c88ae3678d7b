package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.request.FinishSaleRequest
import mx.lorneno.library.domain.model.smart.response.SmartFinishSale
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

/**
 * Sends the host response that closes a card sale on the terminal.
 */
interface FinishTransactionUseCase {
    suspend operator fun invoke(
        smartController: SmartController,
        request: FinishSaleRequest
    ): Result<SmartFinishSale>
}
