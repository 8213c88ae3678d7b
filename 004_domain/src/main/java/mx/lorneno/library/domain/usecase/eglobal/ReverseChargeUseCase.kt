/*
 * Contract for reversing a charge from a ReverseRequest and terminal serial, reporting the outcome
 * as a Result of Boolean.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.ReverseRequest
import mx.lorneno.library.domain.util.Result

fun interface ReverseChargeUseCase {
    suspend operator fun invoke(
        reverseRequest: ReverseRequest,
        serial: String
    ): Result<Boolean>
}
