/*
 * Holds one reservation's payment record as read from a remote JSON response. Gson fills each
 * property from the snake_case key named in its annotation, and nests a list of hotel entries and
 * a single card object.
 */
package mx.lorneno.library.data.datasource.remote.model.response.reservation

import com.google.gson.annotations.SerializedName

/**
 * Only checkInDate, checkOutDate, arqc and aid are declared nullable. Dates stay raw strings and
 * are not parsed here, and idTerminal is the only Int.
 */
data class ReservationDataResponseDTO(
    @SerializedName("creation_date")      val creationDate: String,
    @SerializedName("amount")             val amount: Double,
    @SerializedName("transaction_subtype") val transactionSubtype: String,
    @SerializedName("room_folio")         val roomFolio: String,
    @SerializedName("check_in_date")      val checkInDate : String?,
    @SerializedName("check_out_date")     val checkOutDate: String?,
    @SerializedName("payment_channels")   val paymentChannels: String,
    @SerializedName("authorization")      val authorization: String,
    @SerializedName("read_mode")          val readMode: String,
    @SerializedName("arqc")               val arqc: String?,
    @SerializedName("aid")                val aid: String?,
    @SerializedName("order_id")           val orderId: String,
    @SerializedName("id_terminal")        val idTerminal: Int,
    @SerializedName("hotel_info")         val hotelInfo: List<HotelInfoResponseDto>,
    @SerializedName("card")               val card: CardResponseDto
)
