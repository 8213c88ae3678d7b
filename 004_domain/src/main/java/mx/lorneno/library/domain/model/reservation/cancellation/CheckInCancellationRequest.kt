package mx.lorneno.library.domain.model.reservation.cancellation

/**
 * Cancels a check-in; tokenCZ may be absent.
 */
data class CheckInCancellationRequest(
    val internalFolio: String,
    val tokenEZ: String,
    val tokenCZ: String?,
)
