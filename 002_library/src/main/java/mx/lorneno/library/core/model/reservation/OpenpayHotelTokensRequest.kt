/*
 * Groups five string fields; the subtype is plain text, not an enum.
 */
package mx.lorneno.library.core.model.reservation

data class OpenpayHotelTokensRequest(
    val transactionSubtype: String,
    val roomFolio: String,
    val checkInDate: String,
    val checkOutDate: String,
    val internalFolio: String
)
