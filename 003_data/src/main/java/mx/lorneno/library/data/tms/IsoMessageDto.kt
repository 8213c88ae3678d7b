/*
 * Carries an ISO message's length, header strings and code-to-value field map.
 */
package mx.lorneno.library.data.tms

data class IsoMessageDto(
    val length: Int,
    val tpdu: String,
    val type: String,
    val version: String,
    val fields: Map<String, String>
)
