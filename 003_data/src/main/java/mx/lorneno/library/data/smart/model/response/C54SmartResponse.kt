/*
 * Gson-mapped command response that exposes its result code, status, message and command through
 * CommandResponse, plus a nullable e2 string that is null when absent from the JSON.
 */
package mx.lorneno.library.data.smart.model.response

import com.google.gson.annotations.SerializedName
import mx.lorneno.library.data.bluetooth.eglobal.model.CommandResponse

data class C54SmartResponse(
    @SerializedName("codResponse")
    override val codResponse: Int,

    @SerializedName("status")
    override val status: String,

    @SerializedName("msg")
    override val message: String,

    @SerializedName("command")
    override val command: String,

    @SerializedName("e2")
    val e2: String?
) : CommandResponse
