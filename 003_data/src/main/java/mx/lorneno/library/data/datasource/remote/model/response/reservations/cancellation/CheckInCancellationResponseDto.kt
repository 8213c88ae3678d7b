package mx.lorneno.library.data.datasource.remote.model.response.reservations.cancellation

import com.google.gson.annotations.SerializedName

/**
 * Answer to a check-in cancellation: a response code and its message.
 */
data class CheckInCancellationResponseDto(
    @SerializedName("response_code")
    val responseCode: String,
    @SerializedName("cancellation_message")
    val cancellationMessage: String
)
