/*
 * Pairs an application id with a file path, both non-null strings.
 */
package mx.lorneno.library.core.model.tms

data class OpenpayInstallTMSApp(
    val applicationId: String,
    val filePath: String
)
