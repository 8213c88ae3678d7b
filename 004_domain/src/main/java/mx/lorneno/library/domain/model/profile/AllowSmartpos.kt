package mx.lorneno.library.domain.model.profile

/**
 * The merchant's smartPOS settings.
 */
data class AllowSmartpos(
    val allowTips: Boolean,
    val language: String,
    val indReturnControl: String,
)
