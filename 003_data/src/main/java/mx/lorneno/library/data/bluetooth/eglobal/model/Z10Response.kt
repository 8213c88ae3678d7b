/*
 * Holds a Gson-parsed reply that adds four string fields to the common code, status, message and
 * command.
 */
package mx.lorneno.library.data.bluetooth.eglobal.model

import com.google.gson.annotations.SerializedName

/**
 * Has the same common fields as CommandResponse, but is not declared as one.
 */
data class Z10Response(
    @SerializedName("codResponse")
    val codResponse: Int,

    @SerializedName("status")
    val status: String,

    @SerializedName("msg")
    val message: String,

    @SerializedName("command")
    val command: String,

    @SerializedName("tokenew")
    val tokenEw: String,

    @SerializedName("tokenes")
    val tokenEs: String,

    @SerializedName("app_ver")
    val appVer: String,

    @SerializedName("serial")
    val serial: String
)
