/*
 * Gson model for a script injection reply, read from the codResponse, status, msg and command
 * keys.
 */
package mx.lorneno.library.data.bluetooth.eglobal.model

import com.google.gson.annotations.SerializedName

/**
 * It has the same fields as CommandResponse but does not implement it, so it cannot be passed
 * where that interface is expected.
 */
data class InjectScriptsResponse(
    @SerializedName("codResponse") val codResponse: Int,
    @SerializedName("status") val status: String,
    @SerializedName("msg") val message: String,
    @SerializedName("command") val command: String
)
