/*
 * Request body with the same four fields and keys as the check-out request, including a BigDecimal
 * amount.
 */
package mx.lorneno.library.data.datasource.remote.model.request.reservation

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * No field is nullable, so every key must be given a value.
 */
data class ReauthorizationRequestDto(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("internal_folio") val internalFolio: String,
    @SerializedName("room_folio") val roomFolio: String,
    @SerializedName("amount") val amount: BigDecimal,
)
