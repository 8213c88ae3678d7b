package mx.lorneno.library.domain.model.reservation.cancellation

/**
 * Response code and message of a check-in cancellation.
 */
data class CheckInCancellationResponse(
    val code: String,
    val description: String,
)
