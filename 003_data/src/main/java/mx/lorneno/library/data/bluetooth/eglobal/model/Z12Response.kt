/*
 * Holds a Gson-parsed reply of code, status, message and command, and does not implement
 * CommandResponse.
 */
package mx.lorneno.library.data.bluetooth.eglobal.model

import com.google.gson.annotations.SerializedName

data class Z12Response(
    @SerializedName("codResponse")
    val codResponse: Int,

    @SerializedName("status")
    val status: String,

    @SerializedName("msg")
    val message: String,

    @SerializedName("command")
    val command: String
)
