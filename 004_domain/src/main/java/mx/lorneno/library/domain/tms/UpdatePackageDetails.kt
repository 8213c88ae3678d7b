package mx.lorneno.library.domain.tms

/**
 * Header values that describe an update package.
 */
data class UpdatePackageDetails(
    val length: Int,
    val type: String,
    val date: String,
    val eTag: String,
    val keepAlive: String,
    val lastModified: String,
    val contentRange: String
)
