/*
 * Implements the slot status update by passing the slot, serial and status unchanged to the
 * repository on the IO dispatcher.
 */
package mx.lorneno.library.domain.usecase.eglobal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mx.lorneno.library.domain.repository.EglobalRepository

class UpdateMerchantSlotKeyInjectedBySlotUseCaseImpl(
    private val repository: EglobalRepository
) : UpdateMerchantSlotKeyInjectedBySlotUseCase {
    override suspend fun invoke(slotKey: Int, serial: String, status: Int) {
        // Dispatchers.IO keeps the repository call off the caller's dispatcher, and any exception
        // it throws propagates back through withContext.
        withContext(Dispatchers.IO) {
            // Named arguments keep the two Int values from being swapped.
            repository.updateMerchantSlotKeyInjectedBySlot(
                slotKey = slotKey,
                serial = serial,
                status = status
            )
        }
    }
}
