/*
 * Request body that pairs an order and its internal and room folios with an amount, each under a
 * snake_case key.
 */
package mx.lorneno.library.data.datasource.remote.model.request.reservation

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The amount is a BigDecimal, which keeps the decimal value exact, where a Double could round it.
 */
data class CheckOutRequestDto(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("internal_folio") val internalFolio: String,
    @SerializedName("room_folio") val roomFolio: String,
    @SerializedName("amount") val amount: BigDecimal,
)
