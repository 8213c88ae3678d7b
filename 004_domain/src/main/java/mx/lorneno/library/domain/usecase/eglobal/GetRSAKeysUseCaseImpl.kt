/*
 * Returns the repository's getRSAKeys Result unchanged, with no dispatcher switch and no filtering
 * or sorting of the list.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.RSAKey
import mx.lorneno.library.domain.repository.EglobalRepository
import mx.lorneno.library.domain.util.Result

class GetRSAKeysUseCaseImpl(
    private val repository: EglobalRepository,
) : GetRSAKeysUseCase {
    override suspend fun invoke(): Result<List<RSAKey>> = repository.getRSAKeys()
}
