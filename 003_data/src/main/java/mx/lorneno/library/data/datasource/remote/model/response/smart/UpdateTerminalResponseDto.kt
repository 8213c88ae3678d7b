/*
 * Models the envelope of a terminal update reply parsed by Gson: a trace id, timestamp, status and
 * data payload, all kept as strings.
 */
package mx.lorneno.library.data.datasource.remote.model.response.smart

import com.google.gson.annotations.SerializedName

data class UpdateTerminalResponseDto(
    @SerializedName("trace_id") val traceId : String,
    @SerializedName("timestamp") val timestamp : String,
    @SerializedName("status") val status : String,
    @SerializedName("data") val data : String
)
