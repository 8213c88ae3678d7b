/*
 * Reads the stored feature availability straight from the data-store repository, with no mapping
 * or caching in between.
 */
package mx.lorneno.library.domain.usecase.datastore

import mx.lorneno.library.domain.model.datastore.FeatureAvailability
import mx.lorneno.library.domain.repository.DataStoreRepository

class GetFeatureAvailabilityUseCaseImpl(
    private val repository: DataStoreRepository
) : GetFeatureAvailabilityUseCase {
    override suspend fun invoke(): FeatureAvailability = repository.getFeatureAvailability()
}
