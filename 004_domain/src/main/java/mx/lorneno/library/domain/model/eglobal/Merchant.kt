package mx.lorneno.library.domain.model.eglobal

/**
 * Merchant name, its slot key and two update flags.
 */
data class Merchant(
    val merchantName: String,
    val slotKey: SlotKey,
    val updateBines: Boolean,
    val updateVersion: Boolean
)
