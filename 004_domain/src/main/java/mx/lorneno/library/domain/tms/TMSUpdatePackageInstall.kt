package mx.lorneno.library.domain.tms

/**
 * Install descriptor read from a downloaded update package.
 */
data class TMSUpdatePackageInstall(
    val install: TMSPackageInstall
)
