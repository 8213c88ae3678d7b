/*
 * Forwards a renew-key status for a slot and serial to the repository's local update method,
 * running it on the IO dispatcher.
 */
package mx.lorneno.library.domain.usecase.eglobal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mx.lorneno.library.domain.repository.EglobalRepository

class UpdateRenewKeyBySlotAndTerminalUseCaseImpl(
    private val repository: EglobalRepository
) : UpdateRenewKeyBySlotAndTerminalUseCase {
    override suspend fun invoke(status: Int, slotKey: Int, serial: String) {
        // invoke returns only after this block completes, so callers can rely on the update having
        // run before they continue.
        withContext(Dispatchers.IO) {
            // Named arguments keep the Int parameters status and slotKey apart.
            repository.updateLocalRenewKeyBySlotAndTerminal(
                status = status,
                slotKey = slotKey,
                serial = serial
            )
        }
    }
}
