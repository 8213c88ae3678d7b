package mx.lorneno.library.domain.model.reservation

/**
 * A reservation's details with the response envelope; status is the server's string.
 */
data class ReservationDetails(
    val traceId: String,
    val timestamp: String,
    val status: String,
    val data: ReservationData,
)
