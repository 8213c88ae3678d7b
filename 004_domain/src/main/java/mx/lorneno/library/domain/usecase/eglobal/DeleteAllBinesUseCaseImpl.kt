/*
 * Deletes every local bine record through the repository on the IO dispatcher and returns the
 * repository's Int result unchanged.
 */
package mx.lorneno.library.domain.usecase.eglobal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import mx.lorneno.library.domain.repository.EglobalRepository

class DeleteAllBinesUseCaseImpl(
    private val repository: EglobalRepository
) : DeleteAllBinesUseCase {

    override suspend fun invoke(): Int =
        withContext(Dispatchers.IO) { repository.deleteAllLocalBines() }
}
