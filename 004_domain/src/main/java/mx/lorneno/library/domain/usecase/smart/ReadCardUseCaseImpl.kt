/*
 * Reads a card by passing the request and the isRefundRequest flag straight to
 * SmartController.readCard, which decides how a refund read differs; the SmartCard Result is
 * returned unchanged.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.request.ReadCardRequest
import mx.lorneno.library.domain.model.smart.response.SmartCard
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

class ReadCardUseCaseImpl : ReadCardUseCase {
    override suspend fun invoke(
        smartController: SmartController,
        readCardRequest: ReadCardRequest,
        isRefundRequest: Boolean
    ): Result<SmartCard> =
        smartController.readCard(readCardRequest, isRefundRequest)
}
