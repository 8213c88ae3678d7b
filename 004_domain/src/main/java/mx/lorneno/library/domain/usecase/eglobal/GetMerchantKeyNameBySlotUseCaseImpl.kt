/*
 * Looks up the merchant key name for a slot through the repository and switches to Dispatchers.IO
 * for the call.
 */
package mx.lorneno.library.domain.usecase.eglobal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mx.lorneno.library.domain.repository.EglobalRepository

class GetMerchantKeyNameBySlotUseCaseImpl(
    private val repository: EglobalRepository,
) : GetMerchantKeyNameBySlotUseCase {
    /**
     * Any exception from the repository passes out of withContext to the caller unwrapped.
     */
    override suspend fun invoke(slotKey: Int): String = withContext(Dispatchers.IO) {
        repository.getMerchantKeyNameBySlot(slotKey)
    }
}
