/*
 * Content section of an install descriptor; any count or the component list may be null.
 */
package mx.lorneno.library.domain.tms

data class TMSContentInstall(
    val zipBrow: Int? = null,
    val zipApp: Int? = null,
    val numMerchants: Int? = null,
    val zipDllbin: Int? = null,
    val component: List<TMSComponentInstall>? = null
)
