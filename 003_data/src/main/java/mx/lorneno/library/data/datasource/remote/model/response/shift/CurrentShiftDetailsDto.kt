package mx.lorneno.library.data.datasource.remote.model.response.shift

import com.google.gson.annotations.SerializedName

/**
 * Details of the current shift inside the usual trace id / timestamp / status envelope.
 */
data class CurrentShiftDetailsDto(
	@SerializedName("trace_id") val traceId: String,
	@SerializedName("timestamp") val timestamp: String,
	@SerializedName("status") val status: String,
	@SerializedName("data") val data: CurrentShiftDetailsDataDto
)
