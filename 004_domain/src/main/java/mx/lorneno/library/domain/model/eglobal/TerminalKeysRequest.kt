/*
 * Bundles two token strings with a slot key string as one immutable value.
 */
package mx.lorneno.library.domain.model.eglobal

data class TerminalKeysRequest(
    val tokenEs: String,
    val tokenEw: String,
    val slotKey: String
)
