package mx.lorneno.library.data.datasource.remote.model.response.shift

import com.google.gson.annotations.SerializedName

/**
 * The current shift of a terminal; data holds the shift number.
 */
data class CurrentShiftResponseDto(
	@SerializedName("trace_id") val traceId: String,
	@SerializedName("timestamp") val timestamp: String,
	@SerializedName("status") val status: String,
	@SerializedName("data") val data: Int
)
