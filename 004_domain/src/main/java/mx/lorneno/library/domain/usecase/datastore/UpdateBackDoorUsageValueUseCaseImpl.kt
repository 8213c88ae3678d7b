/*
 * Writes the back-door flag through the data-store repository and returns the SecureInfo that the
 * repository hands back.
 */
package mx.lorneno.library.domain.usecase.datastore

import mx.lorneno.library.domain.model.datastore.SecureInfo
import mx.lorneno.library.domain.repository.DataStoreRepository

class UpdateBackDoorUsageValueUseCaseImpl(
    private val repository: DataStoreRepository
) : UpdateBackDoorUsageValueUseCase {
    override suspend fun invoke(backDoorUsageValue: Boolean): SecureInfo =
        repository.updateBackDoorUsageValue(backDoorUsageValue)
}
