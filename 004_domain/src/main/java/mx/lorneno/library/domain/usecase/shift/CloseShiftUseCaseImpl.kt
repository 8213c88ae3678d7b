/*
 * Closes a shift by passing the closure request to the shift repository.
 */
package mx.lorneno.library.domain.usecase.shift

import mx.lorneno.library.domain.model.shift.ShiftClosureRequest
import mx.lorneno.library.domain.model.shift.ShiftClosureResponse
import mx.lorneno.library.domain.repository.ShiftRepository
import mx.lorneno.library.domain.util.Result

class CloseShiftUseCaseImpl(
    private val repository: ShiftRepository,
) : CloseShiftUseCase {
    /**
     * No mapping happens here; the repository's Result is returned as is.
     */
    override suspend fun invoke(request: ShiftClosureRequest): Result<ShiftClosureResponse> =
        repository.closeShift(request)
}
