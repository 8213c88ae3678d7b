/*
 * Gson maps the response envelope: the payload under "data" plus status, timestamp and trace_id,
 * all kept as raw strings.
 */
package mx.lorneno.library.data.datasource.remote.model.response.reports

import com.google.gson.annotations.SerializedName

data class TipResponseDto(
    @SerializedName("data") val data: TipDataResponseDto,
    @SerializedName("status") val status: String,
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("trace_id") val traceId: String
)
