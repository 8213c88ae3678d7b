/*
 * Groups five immutable strings: a new key, ksn, crc32 and two check values.
 */
package mx.lorneno.library.domain.model.eglobal

data class TerminalKeysResponse(
    val newKey: String,
    val ksn: String,
    val crc32: String,
    val originalCheckValue: String,
    val checkValue: String
)
