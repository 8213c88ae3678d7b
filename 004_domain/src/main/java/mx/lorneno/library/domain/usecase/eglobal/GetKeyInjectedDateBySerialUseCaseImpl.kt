/*
 * Reads the key-injected date for a serial from the repository while running on Dispatchers.IO.
 */
package mx.lorneno.library.domain.usecase.eglobal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mx.lorneno.library.domain.repository.EglobalRepository

class GetKeyInjectedDateBySerialUseCaseImpl(
    private val repository: EglobalRepository,
) : GetKeyInjectedDateBySerialUseCase {
    /**
     * There is no Result wrapper here, so whatever the repository returns or throws reaches the
     * caller directly.
     */
    override suspend fun invoke(serial: String): String = withContext(Dispatchers.IO) {
        repository.getKeyInjectedDateBySerial(serial)
    }
}
