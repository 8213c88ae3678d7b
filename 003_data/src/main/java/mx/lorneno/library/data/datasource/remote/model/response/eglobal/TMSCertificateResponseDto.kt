/*
 * Gson fills this reply from JSON; all four fields, including the data payload and timestamp, are
 * declared as non-null strings.
 */
package mx.lorneno.library.data.datasource.remote.model.response.eglobal

import com.google.gson.annotations.SerializedName

data class TMSCertificateResponseDto(
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("status") val status: String,
    @SerializedName("data") val data: String,
    @SerializedName("timestamp") val timestamp: String
)
