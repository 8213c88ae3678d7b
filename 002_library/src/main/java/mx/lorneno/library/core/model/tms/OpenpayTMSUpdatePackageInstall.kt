/*
 * Wraps a single non-null OpenpayTMSPackageInstall in its install property.
 */
package mx.lorneno.library.core.model.tms

data class OpenpayTMSUpdatePackageInstall (
    val install : OpenpayTMSPackageInstall
)
