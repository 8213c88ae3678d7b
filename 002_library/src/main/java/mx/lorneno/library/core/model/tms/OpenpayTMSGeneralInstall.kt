/*
 * General install section holding the content; all fields are nullable and default to null.
 */
package mx.lorneno.library.core.model.tms

data class OpenpayTMSGeneralInstall(
        val doctype: String? = null,
        val version: String? = null,
        val copyright: String? = null,
        val target: String? = null,
        val profilename: String? = null,
        val content: OpenpayTMSContentInstall? = null
)
