/*
 * Every field is nullable and defaults to null, so any may be omitted.
 */
package mx.lorneno.library.core.model.tms

data class OpenpayTMSComponentInstall(
    val type: String? = null,
    val version: String? = null,
    val codeName: String? = null
)
