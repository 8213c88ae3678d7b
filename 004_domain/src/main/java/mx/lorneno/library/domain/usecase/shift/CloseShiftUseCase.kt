/*
 * Contract for closing a shift.
 */
package mx.lorneno.library.domain.usecase.shift

import mx.lorneno.library.domain.model.shift.ShiftClosureRequest
import mx.lorneno.library.domain.model.shift.ShiftClosureResponse
import mx.lorneno.library.domain.util.Result

/**
 * Closes a shift and returns its summary.
 */
interface CloseShiftUseCase {
    /**
     * Returns the closure response inside a Result; callers must handle the failure case.
     */
    suspend operator fun invoke(request: ShiftClosureRequest): Result<ShiftClosureResponse>
}
