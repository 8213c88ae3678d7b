/*
 * Gson model for replies that carry only the common code, status, message and command fields.
 */
package mx.lorneno.library.data.bluetooth.eglobal.model

import com.google.gson.annotations.SerializedName

/**
 * Implementing CommandResponse lets callers treat this reply and Q8Response through the same
 * interface.
 */
data class SimpleCommandResponse(
    @SerializedName("codResponse") override val codResponse: Int,
    @SerializedName("status") override val status: String,
    @SerializedName("msg") override val message: String,
    @SerializedName("command") override val command: String
) : CommandResponse
