/*
 * Root install model: package holds general, general holds content.
 */
package mx.lorneno.library.core.model.tms

data class OpenpayTMSPackageInstall(
        val general: OpenpayTMSGeneralInstall? = null
)
