/*
 * Gson model for a device status change; the JSON key msg fills message, and it carries no command
 * name.
 */
package mx.lorneno.library.data.bluetooth.eglobal.model

import com.google.gson.annotations.SerializedName

data class DeviceStatusChange(
    @SerializedName("codResponse") val codResponse: Int,
    @SerializedName("status") val status: String,
    @SerializedName("msg") val message: String
)
