/*
 * Converts feature-availability flags between the library model and the domain model in both
 * directions, copying mPos, tapOnPhone and smartPos positionally.
 */
package mx.lorneno.library.core.mapper.backdoor

import mx.lorneno.library.core.model.backdoor.OpenPayFeatureAvailability
import mx.lorneno.library.domain.model.datastore.FeatureAvailability

fun OpenPayFeatureAvailability.mapToDomainModel(): FeatureAvailability =
    FeatureAvailability(mPos, tapOnPhone, smartPos)

fun FeatureAvailability.mapToLibraryModel(): OpenPayFeatureAvailability =
    OpenPayFeatureAvailability(mPos, tapOnPhone, smartPos)
