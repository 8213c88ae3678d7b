/*
 * Gson fills this from a report reply's JSON envelope: the report payload plus status, timestamp
 * and trace id, all as strings.
 */
package mx.lorneno.library.data.datasource.remote.model.response.reports

import com.google.gson.annotations.SerializedName

data class ReportResponseDto(
    @SerializedName("data") val data: ReportDataResponseDto,
    @SerializedName("status") val status: String,
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("trace_id") val traceId: String
)
