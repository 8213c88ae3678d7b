/*
 * Request body of five required strings: a transaction subtype, the room and internal folios, and
 * check-in and check-out dates.
 */
package mx.lorneno.library.data.datasource.remote.model.request.reservation

import com.google.gson.annotations.SerializedName

/**
 * The dates are plain strings, so the caller must supply them already formatted.
 */
data class HotelTokensRequestDto(
    @SerializedName("transaction_subtype") val transactionSubtype: String,
    @SerializedName("room_folio") val roomFolio: String,
    @SerializedName("check_in_date") val checkInDate: String,
    @SerializedName("check_out_date") val checkOutDate: String,
    @SerializedName("internal_folio") val internalFolio: String
)
