/*
 * Holds three feature-availability flags, each false unless passed in.
 */
package mx.lorneno.library.core.model.backdoor

data class OpenPayFeatureAvailability(
    val mPos: Boolean = false,
    val tapOnPhone: Boolean = false,
    val smartPos: Boolean = false
)
