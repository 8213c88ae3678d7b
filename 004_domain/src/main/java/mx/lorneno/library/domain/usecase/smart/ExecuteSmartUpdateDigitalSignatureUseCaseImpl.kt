/*
 * Attaches a signature by forwarding the UpdateDigitalSignatureRequest to
 * SmartController.updateDigitalSignature and returning its Result unchanged.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureRequest
import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureResponse
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

class ExecuteSmartUpdateDigitalSignatureUseCaseImpl : ExecuteSmartUpdateDigitalSignatureUseCase {
    /**
     * Stateless and without checks; the request is passed on exactly as received, to the
     * controller given on this call.
     */
    override suspend fun invoke(
        smartController: SmartController,
        request: UpdateDigitalSignatureRequest
    ): Result<UpdateDigitalSignatureResponse> =
        smartController.updateDigitalSignature(request)
}
