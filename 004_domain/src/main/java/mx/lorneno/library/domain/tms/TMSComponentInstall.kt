/*
 * One component entry of an install descriptor; any field may be absent.
 */
package mx.lorneno.library.domain.tms

data class TMSComponentInstall(
    val type: String? = null,
    val version: String? = null,
    val codeName: String? = null
)
