/*
 * Passes a refund presentation request to the controller's refund use case and returns that result
 * unchanged.
 */
package mx.lorneno.library.data.bluetooth.geopagos

import mx.lorneno.library.domain.model.geopagos.PresentRefundRequest
import mx.lorneno.library.domain.model.geopagos.RefundConfirmation
import mx.lorneno.library.domain.util.Result

internal suspend fun GeopagosController.presentRefundResult(
    refundRequest: PresentRefundRequest,
): Result<RefundConfirmation> {
    return requestRefundUseCase.invoke(refundRequest)
}
