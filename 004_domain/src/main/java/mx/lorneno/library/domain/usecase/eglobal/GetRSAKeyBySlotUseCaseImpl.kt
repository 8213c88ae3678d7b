/*
 * Passes the slot unchanged to the repository's getRSAKeyBySlot.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.RSAKey
import mx.lorneno.library.domain.repository.EglobalRepository
import mx.lorneno.library.domain.util.Result

class GetRSAKeyBySlotUseCaseImpl(
    private val repository: EglobalRepository,
) : GetRSAKeyBySlotUseCase {
    /**
     * The slot is a String here, while the merchant key name lookup takes an Int slot key.
     */
    override suspend fun invoke(slot: String): Result<RSAKey> = repository.getRSAKeyBySlot(slot)
}
