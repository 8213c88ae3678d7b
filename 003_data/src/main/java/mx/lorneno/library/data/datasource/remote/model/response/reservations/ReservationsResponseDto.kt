/*
 * Top-level reservations response: Gson reads the trace, timestamp and status strings, with the
 * history nested under data.
 */
package mx.lorneno.library.data.datasource.remote.model.response.reservations

import com.google.gson.annotations.SerializedName

data class ReservationsResponseDto(
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("status") val status: String,
    @SerializedName("data") val data: ReservationsResponseDataDto
)
