/*
 * Holds a Gson-parsed reply with code, status, message and command only, mapping JSON msg to
 * message.
 */
package mx.lorneno.library.data.bluetooth.eglobal.model

import com.google.gson.annotations.SerializedName

data class Z11Response(
    @SerializedName("codResponse")
    val codResponse: Int,

    @SerializedName("status")
    val status: String,

    @SerializedName("msg")
    val message: String,

    @SerializedName("command")
    val command: String
)
