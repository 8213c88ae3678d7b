/*
 * Runs the repository update of the key-injected date for the record matched by serial on the IO
 * dispatcher.
 */
package mx.lorneno.library.domain.usecase.eglobal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mx.lorneno.library.domain.repository.EglobalRepository

class UpdateKeyInjectedDateBySerialUseCaseImpl(
    private val repository: EglobalRepository
) : UpdateKeyInjectedDateBySerialUseCase {
    override suspend fun invoke(keyInjectedDate: String, serial: String) {
        // withContext suspends until the repository call returns or throws, so the caller resumes
        // only after the update.
        withContext(Dispatchers.IO) {
            repository.updateKeyInjectedDateBySerial(
                keyInjectedDate = keyInjectedDate,
                serial = serial
            )
        }
    }
}
