/*
 * Holds one reservation history entry that Gson parses from JSON, mapping each snake_case key to
 * its Kotlin property.
 */
package mx.lorneno.library.data.datasource.remote.model.response.reservations

import com.google.gson.annotations.SerializedName

/**
 * Only card last four, card brand and payment method are nullable, so entries may come without
 * card details.
 */
data class ReservationDto(
    @SerializedName("id") val id: String,
    @SerializedName("id_transaction") val transactionId: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("date") val date: String,
    @SerializedName("room_folio") val roomFolio: String,
    @SerializedName("card_last4") val cardLast4: String?,
    @SerializedName("card_brand") val cardBrand: String?,
    @SerializedName("payment_method") val paymentMethod: String?,
    @SerializedName("transaction_subtype") val transactionSubtype: String,
    @SerializedName("order_id") val orderId: String
)
