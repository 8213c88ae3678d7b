package mx.lorneno.library.domain.model.profile

/**
 * A merchant parameter as stored after an update.
 */
data class UpdateParameter(
    val merchantId: String,
    val category: String,
    val merchantParam: String,
    val valueParam: String,
)
