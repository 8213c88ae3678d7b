/*
 * Holds a reply parsed by Gson, with each JSON key bound to its property by @SerializedName, and
 * exposes the shared fields through the CommandResponse overrides.
 */
package mx.lorneno.library.data.bluetooth.eglobal.model

import com.google.gson.annotations.SerializedName

data class W0Response(
    @SerializedName("codResponse")
    override val codResponse: Int,

    @SerializedName("status")
    override val status: String,

    @SerializedName("msg")
    override val message: String,

    @SerializedName("command")
    override val command: String,

    @SerializedName("apnName")
    val apnName: String,

    @SerializedName("apnValue")
    val apnValue: String,

    @SerializedName("mcc")
    val mcc: String,

    @SerializedName("mnc")
    val mnc: String

): CommandResponse
