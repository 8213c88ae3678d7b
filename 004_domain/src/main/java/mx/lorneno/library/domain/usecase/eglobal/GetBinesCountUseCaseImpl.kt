/*
 * Gets the bines count from the repository while running on Dispatchers.IO.
 */
package mx.lorneno.library.domain.usecase.eglobal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mx.lorneno.library.domain.repository.EglobalRepository

class GetBinesCountUseCaseImpl(
    private val repository: EglobalRepository,
) : GetBinesCountUseCase {
    /**
     * withContext runs the repository call on Dispatchers.IO, then resumes the caller with the Int
     * it returns.
     */
    override suspend fun invoke(): Int = withContext(Dispatchers.IO) {
        repository.getBinesCount()
    }
}
