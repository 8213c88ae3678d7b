/*
 * Uses the same trace id, timestamp and status envelope for a shift report, with
 * ShiftReportDataDto under data.
 */
package mx.lorneno.library.data.datasource.remote.model.response.shift

import com.google.gson.annotations.SerializedName

data class ShiftReportResponseDto(
	@SerializedName("trace_id") val traceId: String,
	@SerializedName("timestamp") val timestamp: String,
	@SerializedName("status") val status: String,
	@SerializedName("data") val data: ShiftReportDataDto
)
