package mx.lorneno.library.data.smart.model

import com.google.gson.annotations.SerializedName
import mx.lorneno.library.data.bluetooth.eglobal.model.CommandResponse

/** Response to Z10 */
data class Z10SmartResponse(
    @SerializedName("codResponse") override val codResponse: Int,
    @SerializedName("status") override val status: String,
    @SerializedName("msg") override val message: String,
    @SerializedName("command") override val command: String,

    @SerializedName("tokenEw")
    val tokenEw: String,
    @SerializedName("tokenEs")
    val tokenEs: String,
    @SerializedName("appVer")
    val appVer: String,
    @SerializedName("serial")
    val serial: String,
    ): CommandResponse
