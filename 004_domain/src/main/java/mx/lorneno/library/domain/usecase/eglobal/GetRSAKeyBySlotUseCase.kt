/*
 * Contract for fetching one RSAKey by its slot, given as a String, wrapped in Result.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.RSAKey
import mx.lorneno.library.domain.util.Result

interface GetRSAKeyBySlotUseCase {
    suspend operator fun invoke(slot: String): Result<RSAKey>
}
