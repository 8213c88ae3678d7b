/*
 * Wraps the history array, which Gson reads into a list of reservation entries.
 */
package mx.lorneno.library.data.datasource.remote.model.response.reservations

import com.google.gson.annotations.SerializedName

data class ReservationsResponseDataDto(
    @SerializedName("history") val history: List<ReservationDto>
)
