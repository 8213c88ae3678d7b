/*
 * Supports both reading and writing of a single Boolean flag and of a feature availability model.
 */
package mx.lorneno.library.core.feature

import mx.lorneno.library.core.model.backdoor.OpenPayFeatureAvailability

/**
 * The [BackDoorController] interface groups the methods that read and update
 * the back door usage value and the feature availability.
 */
interface BackDoorController {
    suspend fun getBackDoorUsageValue(): Boolean
    /**
     * Returns a value after the write instead of Unit.
     */
    suspend fun updateBackDoorUsageValue(backDoorUsageValue: Boolean): Boolean
    suspend fun getFeatureAvailability(): OpenPayFeatureAvailability
    suspend fun updateFeatureAvailability(openPayFeatureAvailability: OpenPayFeatureAvailability): OpenPayFeatureAvailability
}
