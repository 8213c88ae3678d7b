package mx.lorneno.library.data.smart.model

import com.google.gson.annotations.SerializedName
import mx.lorneno.library.data.bluetooth.eglobal.model.CommandResponse

/** Response to Z12 */
data class Z12SmartResponse(
    @SerializedName("codResponse") override val codResponse: Int,
    @SerializedName("status") override val status: String,
    @SerializedName("msg") override val message: String,
    @SerializedName("command") override val command: String,
    @SerializedName("kcv")
    val kcv: String,
    ) : CommandResponse
