package mx.lorneno.library.domain.tms

/**
 * Root of the install descriptor; every part may be missing, so all default to null.
 */
data class TMSPackageInstall(
    val general: TMSGeneralInstall? = null
)
