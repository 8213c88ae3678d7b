/*
 * Wraps one reservation record with trace id, timestamp and status text.
 */
package mx.lorneno.library.core.model.reservation

data class OpenPayReservationDetails(
    val traceId: String,
    val timestamp: String,
    val status: String,
    val data: OpenPayReservationData
)
