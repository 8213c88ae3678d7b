package mx.lorneno.library.data.bluetooth.eglobal.model

import com.google.gson.annotations.SerializedName

/**
 * This is the response contract after Z2 command
 */
data class Z2Response(
    @SerializedName(value = "codResponse")
    override val codResponse: Int,

    @SerializedName(value = "status")
    override val status: String,

    @SerializedName(value ="msg")
    override val message: String,

    @SerializedName(value = "command")
    override val command: String
) : CommandResponse
