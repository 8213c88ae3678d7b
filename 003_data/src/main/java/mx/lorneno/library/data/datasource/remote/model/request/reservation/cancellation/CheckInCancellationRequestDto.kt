/*
 * Request body for cancelling a check-in: Gson writes each field under its annotated JSON key, and
 * tokenCZ may be left null.
 */
package mx.lorneno.library.data.datasource.remote.model.request.reservation.cancellation

import com.google.gson.annotations.SerializedName

data class CheckInCancellationRequestDto(
    @SerializedName("internal_folio") val internalFolio: String,
    @SerializedName("tokenEZ") val tokenEZ: String,
    @SerializedName("tokenCZ") val tokenCZ: String? = null
)
