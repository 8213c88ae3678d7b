/*
 * Reverses a charge by handing the request and serial, in that order, to the repository's reverse
 * and returning its Result with no mapping and no dispatcher change.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.ReverseRequest
import mx.lorneno.library.domain.repository.EglobalRepository
import mx.lorneno.library.domain.util.Result

class ReverseChargeUseCaseImpl(
    private val repository: EglobalRepository
) : ReverseChargeUseCase {
    override suspend fun invoke(
        reverseRequest: ReverseRequest,
        serial: String
    ): Result<Boolean> {
        return repository.reverse(reverseRequest, serial)
    }
}
