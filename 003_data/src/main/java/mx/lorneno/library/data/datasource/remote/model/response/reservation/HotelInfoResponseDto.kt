/*
 * Holds a hotel transaction summary that Gson decodes from the keys named in @SerializedName.
 */
package mx.lorneno.library.data.datasource.remote.model.response.reservation

import com.google.gson.annotations.SerializedName

/**
 * amount is decoded as a Double, and creationDate stays an unparsed string.
 */
data class HotelInfoResponseDto(
    @SerializedName("transaction_subtype")
    val transactionSubtype: String,
    @SerializedName("internal_folio")
    val internalFolio: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("creation_date")
    val creationDate: String,
    @SerializedName("amount")
    val amount: Double
)
