/*
 * Gson maps a slot key record from JSON; here slot_key is declared as text, not a number.
 */
package mx.lorneno.library.data.datasource.remote.model.response.eglobal

import com.google.gson.annotations.SerializedName

data class SlotKeyDto(
    @SerializedName("key_name") val keyName: String,
    @SerializedName("processor") val processor: String,
    @SerializedName("slot_key") val slotKey: String
)
