/*
 * Declares one suspend call that sends a proof-of-life request and answers with a Boolean Result.
 */
package mx.lorneno.library.domain.usecase.tms

import mx.lorneno.library.domain.model.tms.request.ProofOfLifeRequest
import mx.lorneno.library.domain.util.Result

interface SendProofOfLifeUseCase {
    suspend operator fun invoke(request: ProofOfLifeRequest): Result<Boolean>
}
