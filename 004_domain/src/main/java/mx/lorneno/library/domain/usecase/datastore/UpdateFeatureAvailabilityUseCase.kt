package mx.lorneno.library.domain.usecase.datastore

import mx.lorneno.library.domain.model.datastore.FeatureAvailability
import mx.lorneno.library.domain.model.datastore.SecureInfo

/**
 * Stores the product availability and returns the stored values after the change.
 */
interface UpdateFeatureAvailabilityUseCase {
    suspend operator fun invoke(featureAvailability: FeatureAvailability): SecureInfo
}
