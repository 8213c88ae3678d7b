/*
 * Holds a check-in cancellation result as a response code and message text.
 */
package mx.lorneno.library.core.model.reservation.cancellation

data class OpenPayCheckInCancellationResponse(
    val responseCode: String,
    val cancellationMessage: String,
)
