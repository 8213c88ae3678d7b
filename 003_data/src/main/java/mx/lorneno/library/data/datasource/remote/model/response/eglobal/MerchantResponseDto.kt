/*
 * Holds merchant setup data read by Gson: identity, slot keys, update flags, firmware version and
 * product types.
 */
package mx.lorneno.library.data.datasource.remote.model.response.eglobal

import com.google.gson.annotations.SerializedName

/**
 * Both slot_key, a single key, and slot_keys, a list, map to SlotKeyDto; the list defaults to
 * empty.
 */
data class MerchantResponseDto(
    @SerializedName("id")
    val id: String?,
    @SerializedName("merchant_name")
    val merchantName: String,
    @SerializedName("slot_key")
    val slotKey: SlotKeyDto,
    @SerializedName("update_bines")
    val updateBines: Boolean,
    @SerializedName("update_version")
    val updateVersion: Boolean,
    @SerializedName("firmware_version")
    val firmwareVersion : String?,
    @SerializedName("slot_keys")
    val slotKeys : List<SlotKeyDto> = listOf(),
    @SerializedName("product_types")
    val productTypes : List<String>? = listOf()
)
