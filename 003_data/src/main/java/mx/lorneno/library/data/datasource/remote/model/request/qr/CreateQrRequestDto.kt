/*
 * Holds the JSON body of a request that creates a QR, with amount, currency, description, due date
 * and method. Gson writes each property under the snake_case key in its SerializedName annotation.
 */
package mx.lorneno.library.data.datasource.remote.model.request.qr

import com.google.gson.annotations.SerializedName
import mx.lorneno.library.data.datasource.remote.model.request.paymentlink.CustomerRequestDto

/**
 * Customer, serial, order id and shift number are nullable, so callers may leave them unset. The
 * amount is a Double, unlike the BigDecimal amounts of the reservation requests.
 */
data class CreateQrRequestDto(
    @SerializedName("amount") val amount: Double,
    @SerializedName("currency") val currency: String,
    @SerializedName("description") val description: String,
    @SerializedName("due_date") val dueDate: String,
    @SerializedName("method") val method: String,
    @SerializedName("origin_channel") val originChannel: String,
    @SerializedName("product_type") val productType: String,
    @SerializedName("customer") val customer: CustomerRequestDto?,
    @SerializedName("serial") val serial: String?,
    @SerializedName("order_id") val orderId: String?,
    @SerializedName("shift_number") val shiftNumber: Int?
)
