/*
 * Passes the forceUpdate flag straight to the repository and returns its Result unchanged.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.Bin
import mx.lorneno.library.domain.repository.EglobalRepository
import mx.lorneno.library.domain.util.Result

class GetBinesUseCaseImpl(
    private val repository: EglobalRepository,
) : GetBinesUseCase {
    /**
     * The use case does not switch dispatchers itself, unlike the count use case.
     */
    override suspend fun invoke(forceUpdate: Boolean): Result<List<Bin>> =
        repository.getBines(forceUpdate)
}
