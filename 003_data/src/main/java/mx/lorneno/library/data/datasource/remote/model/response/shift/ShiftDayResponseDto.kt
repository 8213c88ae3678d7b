/*
 * Wraps the shift-day totals in the response envelope, which also carries the trace id, timestamp
 * and status strings.
 */
package mx.lorneno.library.data.datasource.remote.model.response.shift

import com.google.gson.annotations.SerializedName

data class ShiftDayResponseDto(
	@SerializedName("trace_id") val traceId: String,
	@SerializedName("timestamp") val timestamp: String,
	@SerializedName("status") val status: String,
	@SerializedName("data") val data: ShiftDayResponseDataDto
)
