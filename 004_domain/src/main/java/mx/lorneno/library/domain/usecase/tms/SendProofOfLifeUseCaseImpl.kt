/*
 * Forwards each proof-of-life request unchanged to the repository's sendProofOfLife and returns
 * whatever Result it gives, success or failure alike.
 */
package mx.lorneno.library.domain.usecase.tms

import mx.lorneno.library.domain.model.tms.request.ProofOfLifeRequest
import mx.lorneno.library.domain.repository.TmsRepository
import mx.lorneno.library.domain.util.Result

class SendProofOfLifeUseCaseImpl(
    private val repository: TmsRepository
) : SendProofOfLifeUseCase {

    override suspend fun invoke(request: ProofOfLifeRequest): Result<Boolean> =
        repository.sendProofOfLife(request)
}
