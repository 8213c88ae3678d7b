/*
 * Install package content; each field defaults to null, so absent values stay null.
 */
package mx.lorneno.library.core.model.tms

data class OpenpayTMSContentInstall(
        val zipBrow: Int? = null,
        val zipApp: Int? = null,
        val numMerchants: Int? = null,
        val zipDllbin: Int? = null,
        val component: List<OpenpayTMSComponentInstall>? = null
)
