package mx.lorneno.library.domain.model.tms.request

/**
 * Application id and path of the package file to install.
 */
data class InstallTMSAppRequest(
    val applicationId: String,
    val filePath: String
)
