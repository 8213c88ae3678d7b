/*
 * Gson-serialized body for creating a card charge, mapping each Kotlin property to the snake_case
 * JSON key named in its SerializedName, such as origin to origin_channel.
 */
package mx.lorneno.library.data.datasource.remote.model.request.eglobal

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import mx.lorneno.library.data.datasource.remote.model.request.reservation.HotelTokensRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.transaction.TipResponseDto

/**
 * amount is a BigDecimal, so Gson writes its exact decimal value rather than a rounded double.
 * paymentPlan, iva, tip and hotelTokens may be null, and Gson leaves null fields out of the JSON
 * unless it is built with serializeNulls.
 */
data class CreateChargeRequestDto(
    @SerializedName("amount")
    val amount: BigDecimal,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("encrypted_card")
    val encryptedCard: EncryptedCardRequestDto,
    @SerializedName("method")
    val method: String,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("use_card_points")
    val useCardPoints: Boolean,
    @SerializedName("payment_plan")
    val paymentPlan: PaymentPlanRequestDto?,
    @SerializedName("product_type")
    val productType: String,
    @SerializedName("origin_channel")
    val origin: String,
    @SerializedName("iva")
    val iva: Double? = null,
    @SerializedName("tip")
    val tip: TipResponseDto? = null,
    @SerializedName("hotel_tokens")
    val hotelTokens: HotelTokensRequestDto? = null,
)
