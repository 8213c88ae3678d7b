/*
 * Holds a Gson-parsed reply with only the four CommandResponse fields and nothing more.
 */
package mx.lorneno.library.data.bluetooth.eglobal.model

import com.google.gson.annotations.SerializedName

data class W3Response(
    @SerializedName("codResponse")
    override val codResponse: Int,

    @SerializedName("status")
    override val status: String,

    @SerializedName("msg")
    override val message: String,

    @SerializedName("command")
    override val command: String
): CommandResponse
