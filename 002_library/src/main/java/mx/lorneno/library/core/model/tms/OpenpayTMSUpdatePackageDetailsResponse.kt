/*
 * Immutable value holder for package details; only length may be null.
 */
package mx.lorneno.library.core.model.tms

data class OpenpayTMSUpdatePackageDetailsResponse (
    val length: Int?,
    val type: String,
    val date: String,
    val eTag: String,
    val keepAlive: String,
    val lastModified: String,
    val contentRange: String
)
