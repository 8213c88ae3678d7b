/*
 * General section of the install descriptor: header fields plus an optional content section.
 */
package mx.lorneno.library.domain.tms

data class TMSGeneralInstall(
    val doctype: String? = null,
    val version: String? = null,
    val copyright: String? = null,
    val target: String? = null,
    val profilename: String? = null,
    val content: TMSContentInstall? = null
)
