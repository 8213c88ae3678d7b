/*
 * Saves a FeatureAvailability through the data-store repository.
 */
package mx.lorneno.library.domain.usecase.datastore

import mx.lorneno.library.domain.model.datastore.FeatureAvailability
import mx.lorneno.library.domain.model.datastore.SecureInfo
import mx.lorneno.library.domain.repository.DataStoreRepository

class UpdateFeatureAvailabilityUseCaseImpl(
    private val repository: DataStoreRepository
) : UpdateFeatureAvailabilityUseCase {
    /**
     * The returned SecureInfo is the repository's result; this class adds no checks before or
     * after the write.
     */
    override suspend fun invoke(featureAvailability: FeatureAvailability): SecureInfo =
        repository.updateFeatureAvailability(featureAvailability)
}
