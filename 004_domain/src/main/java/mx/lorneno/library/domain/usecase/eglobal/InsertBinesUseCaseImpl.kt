/*
 * Stores a list of Bin records through the repository's local insert, with the call moved onto the
 * IO dispatcher.
 */
package mx.lorneno.library.domain.usecase.eglobal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mx.lorneno.library.domain.model.eglobal.Bin
import mx.lorneno.library.domain.repository.EglobalRepository

class InsertBinesUseCaseImpl(
    private val repository: EglobalRepository
) : InsertBinesUseCase {
    override suspend fun invoke(bines: List<Bin>) {
        // Switching to Dispatchers.IO keeps the insert off the caller's dispatcher, so the main
        // thread can call it.
        withContext(Dispatchers.IO){
            repository.insertLocalBines(bines)
        }
    }
}
