/*
 * Reads the back-door flag by forwarding to the data-store repository and returning its Boolean as
 * is.
 */
package mx.lorneno.library.domain.usecase.datastore

import mx.lorneno.library.domain.repository.DataStoreRepository

class GetBackDoorUsageValueUseCaseImpl(
    private val repository: DataStoreRepository
) : GetBackDoorUsageValueUseCase {
    override suspend fun invoke(): Boolean = repository.getBackDoorUsageValue()
}
