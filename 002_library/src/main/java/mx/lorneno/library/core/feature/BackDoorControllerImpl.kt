/*
 * Implements BackDoorController by forwarding each call to a datastore use case.
 * OpenPayFeatureAvailability values are converted to and from the domain model with
 * mapToDomainModel and mapToLibraryModel. Read results are passed straight through or mapped.
 * Update results come from what the use case reports back.
 */
package mx.lorneno.library.core.feature

import mx.lorneno.library.core.mapper.backdoor.mapToDomainModel
import mx.lorneno.library.core.mapper.backdoor.mapToLibraryModel
import mx.lorneno.library.core.model.backdoor.OpenPayFeatureAvailability
import mx.lorneno.library.domain.usecase.datastore.GetBackDoorUsageValueUseCase
import mx.lorneno.library.domain.usecase.datastore.GetFeatureAvailabilityUseCase
import mx.lorneno.library.domain.usecase.datastore.UpdateBackDoorUsageValueUseCase
import mx.lorneno.library.domain.usecase.datastore.UpdateFeatureAvailabilityUseCase

internal class BackDoorControllerImpl(
    private val getBackDoorUsageValueUseCase: GetBackDoorUsageValueUseCase,
    private val updateBackDoorUsageValueUseCase: UpdateBackDoorUsageValueUseCase,
    private val getFeatureAvailabilityUseCase: GetFeatureAvailabilityUseCase,
    private val updateFeatureAvailabilityUseCase: UpdateFeatureAvailabilityUseCase,
) : BackDoorController {
    override suspend fun getBackDoorUsageValue(): Boolean {
        // A Boolean result needs no mapping, so it is returned unchanged.
        return getBackDoorUsageValueUseCase()
    }

    override suspend fun updateBackDoorUsageValue(backDoorUsageValue: Boolean): Boolean {
        // The use case returns an object rather than a Boolean, and only its useBackDoorValues
        // field reaches the caller.
        val updated = updateBackDoorUsageValueUseCase(backDoorUsageValue)
        return updated.useBackDoorValues
    }

    override suspend fun getFeatureAvailability(): OpenPayFeatureAvailability {
        val domainAvailability = getFeatureAvailabilityUseCase()
        return domainAvailability.mapToLibraryModel()
    }

    override suspend fun updateFeatureAvailability(
        openPayFeatureAvailability: OpenPayFeatureAvailability,
    ): OpenPayFeatureAvailability {
        // The public model is mapped to the domain model first because the use case takes domain
        // types.
        val domainAvailability = openPayFeatureAvailability.mapToDomainModel()
        val updatedFeatureAvailability = updateFeatureAvailabilityUseCase(domainAvailability)
        // The result wraps the availability in featureAvailability. That field is unwrapped and
        // mapped back, so the caller gets what the use case returned, not its own argument.
        return updatedFeatureAvailability.featureAvailability.mapToLibraryModel()
    }
}
