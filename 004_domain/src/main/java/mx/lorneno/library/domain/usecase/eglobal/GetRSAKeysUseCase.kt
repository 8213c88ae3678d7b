/*
 * Contract for fetching the list of RSAKey values wrapped in the domain Result type.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.RSAKey
import mx.lorneno.library.domain.util.Result

interface GetRSAKeysUseCase {
    suspend operator fun invoke(): Result<List<RSAKey>>
}
