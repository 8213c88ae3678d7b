package mx.lorneno.library.domain.usecase.transaction

import mx.lorneno.library.domain.model.eglobal.ReverseRequest
import mx.lorneno.library.domain.util.Result

/**
 * Reverses a charge through the transactions service; unlike the E-Global reverse, no terminal
 * serial is sent.
 */
interface ReverseChargeUseCase {
    suspend operator fun invoke(reverseRequest: ReverseRequest): Result<Boolean>
}
