/*
 * Holds three strings; only keyName can be reassigned, and it still counts in equals and hashCode.
 */
package mx.lorneno.library.domain.model.eglobal

data class SlotKey(
    var keyName: String,
    val processor: String,
    val slotKey: String
)
