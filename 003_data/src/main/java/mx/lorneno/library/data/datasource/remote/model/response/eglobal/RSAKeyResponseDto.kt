/*
 * Gson fills this RSA key record from JSON, and a missing rsa or slot_key value stays null.
 */
package mx.lorneno.library.data.datasource.remote.model.response.eglobal

import com.google.gson.annotations.SerializedName

data class RSAKeyResponseDto(
    @SerializedName("key_name") val keyName: String,
    @SerializedName("rsa") val rsa: String?,
    @SerializedName("slot_key") val slotKey: Int?
)
