/*
 * Gets an Int for a slot and serial through the repository's local renew-key lookup while running
 * on Dispatchers.IO.
 */
package mx.lorneno.library.domain.usecase.eglobal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mx.lorneno.library.domain.repository.EglobalRepository

class GetRenewKeyBySlotAndTerminalUseCaseImpl(
    private val repository: EglobalRepository,
) : GetRenewKeyBySlotAndTerminalUseCase {
    /**
     * Calls getLocalRenewKeyBySlotAndTerminal with slotKey first and serial second, the same order
     * as invoke.
     */
    override suspend fun invoke(slotKey: Int, serial: String): Int = withContext(Dispatchers.IO) {
        repository.getLocalRenewKeyBySlotAndTerminal(slotKey, serial)
    }
}
