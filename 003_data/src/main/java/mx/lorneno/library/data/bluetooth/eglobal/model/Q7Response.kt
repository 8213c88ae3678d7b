/*
 * Gson model for the Q7 command reply, with msg mapped to message.
 */
package mx.lorneno.library.data.bluetooth.eglobal.model

import com.google.gson.annotations.SerializedName

/**
 * It matches CommandResponse field for field but does not declare that interface.
 */
data class Q7Response(
    @SerializedName("codResponse") val codResponse: Int,
    @SerializedName("status") val status: String,
    @SerializedName("msg") val message: String,
    @SerializedName("command") val command: String
)
