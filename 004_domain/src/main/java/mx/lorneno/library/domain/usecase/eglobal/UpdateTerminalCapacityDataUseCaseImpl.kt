/*
 * Passes the capacity string unchanged to the transaction repository's local update on the IO
 * dispatcher; unlike the other use cases here, it does not use EglobalRepository.
 */
package mx.lorneno.library.domain.usecase.eglobal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mx.lorneno.library.domain.repository.TransactionRepository

class UpdateTerminalCapacityDataUseCaseImpl(
    private val repository: TransactionRepository
) : UpdateTerminalCapacityDataUseCase {
    override suspend fun invoke(terminalCapacity: String) {
        withContext(Dispatchers.IO) {
            repository.updateLocalTerminalCapacityData(terminalCapacity)
        }
    }
}
