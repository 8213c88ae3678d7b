package mx.lorneno.library.domain.model.eglobal

/**
 * Merchant name, its slot key and two update flags, with the merchant id, the firmware version
 * to install, all its slot keys and the products it may use.
 */
data class Merchant(
    val merchantName: String,
    val slotKey: SlotKey,
    val updateBines: Boolean,
    val updateVersion: Boolean,
    val id: String,
    val firmwareVersion: String?,
    val slotKeys: List<SlotKey>,
    val productTypes: List<MerchantProductType>
)
