/*
 * Gson model for the Q8 reply, which adds device details (firmware and SDK versions, battery
 * check, model and serial) to the common CommandResponse fields.
 */
package mx.lorneno.library.data.bluetooth.eglobal.model

import com.google.gson.annotations.SerializedName

data class Q8Response(
    @SerializedName("codResponse") override val codResponse: Int,
    @SerializedName("status") override val status: String,
    @SerializedName("msg") override val message: String,
    @SerializedName("command") override val command: String,
    @SerializedName("app_ver") val firmwareVersion: String,
    @SerializedName("appVer") val sdkVersion: String = "",
    @SerializedName("batery_check") val batteryCheck: String,
    @SerializedName("modelo") val model: String,
    @SerializedName("serial") val serial: String
) : CommandResponse
