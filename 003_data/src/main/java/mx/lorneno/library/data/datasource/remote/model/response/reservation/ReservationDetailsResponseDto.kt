/*
 * Wraps the reservation record in an envelope of trace id, timestamp and status strings, with the
 * record itself read from the "data" key.
 */
package mx.lorneno.library.data.datasource.remote.model.response.reservation

import com.google.gson.annotations.SerializedName

data class ReservationDetailsResponseDto(
    @SerializedName("trace_id")   val traceId : String,
    @SerializedName("timestamp")  val timestamp  : String,
    @SerializedName("status")     val status     : String,
    @SerializedName("data")       val data     : ReservationDataResponseDTO
)
