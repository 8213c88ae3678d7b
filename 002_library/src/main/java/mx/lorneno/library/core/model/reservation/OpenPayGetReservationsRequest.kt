/*
 * Reservation query with a required terminal serial; date, folio and paging default to null.
 */
package mx.lorneno.library.core.model.reservation

data class OpenPayGetReservationsRequest(
    val terminalSerial: String,
    val date: String? = null,
    val roomFolio: String? = null,
    val limit: Int? = null,
    val offset: Int? = null,
)
