/*
 * Gson model for a C12 pin pad reply: the JSON key "msg" fills message, and "tagsList" fills
 * tagList, next to the CommandResponse fields.
 */
package mx.lorneno.library.data.bluetooth.eglobal.model

import com.google.gson.annotations.SerializedName

data class C12Response(
    @SerializedName("codResponse")
    override val codResponse: Int,
    @SerializedName("status")
    override val status: String,
    @SerializedName("msg")
    override val message: String,
    @SerializedName("command")
    override val command: String,
    @SerializedName("tagsList")
    val tagList: String
) : CommandResponse
