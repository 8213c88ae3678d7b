/*
 * Contract for requesting a refund from a PresentRefundRequest, yielding a RefundConfirmation
 * wrapped in a Result.
 */
package mx.lorneno.library.domain.usecase.geopagos

import mx.lorneno.library.domain.model.geopagos.PresentRefundRequest
import mx.lorneno.library.domain.model.geopagos.RefundConfirmation
import mx.lorneno.library.domain.util.Result

interface RequestRefundUseCase {
    suspend operator fun invoke(request: PresentRefundRequest): Result<RefundConfirmation>
}
