package mx.lorneno.library.domain.model.datastore

import kotlinx.serialization.Serializable

/**
 * Which products the merchant may use; each flag is false unless set.
 */
@Serializable
data class FeatureAvailability(
    val mPos: Boolean = false,
    val tapOnPhone: Boolean = false,
    val smartPos: Boolean = false
)
