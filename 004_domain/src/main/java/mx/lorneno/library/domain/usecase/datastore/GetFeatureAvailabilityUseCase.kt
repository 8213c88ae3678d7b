package mx.lorneno.library.domain.usecase.datastore

import mx.lorneno.library.domain.model.datastore.FeatureAvailability

/**
 * Reads the stored product availability.
 */
interface GetFeatureAvailabilityUseCase {
    suspend operator fun invoke(): FeatureAvailability
}
