/*
 * Holds the folio and tokens for a check-in cancellation; tokenCZ may be omitted.
 */
package mx.lorneno.library.core.model.reservation.cancellation

data class OpenPayCheckInCancellationRequest(
    val internalFolio: String,
    val tokenEZ: String,
    val tokenCZ: String? = null,
)
