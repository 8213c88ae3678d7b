/*
 * Contract for requesting a charge from a PresentChargeRequest, yielding a PaymentConfirmation
 * wrapped in a Result.
 */
package mx.lorneno.library.domain.usecase.geopagos

import mx.lorneno.library.domain.model.geopagos.PaymentConfirmation
import mx.lorneno.library.domain.model.geopagos.PresentChargeRequest
import mx.lorneno.library.domain.util.Result

interface RequestChargeUseCase {
    suspend operator fun invoke(request: PresentChargeRequest): Result<PaymentConfirmation>
}
