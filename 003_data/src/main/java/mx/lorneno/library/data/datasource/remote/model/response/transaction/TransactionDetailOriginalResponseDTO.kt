/*
 * Maps the JSON detail of a referenced transaction into non-null Kotlin properties, keeping dates
 * and status as raw strings.
 */
package mx.lorneno.library.data.datasource.remote.model.response.transaction

import com.google.gson.annotations.SerializedName

/**
 * amount is a Double in the given currency, so decimal values follow floating-point rounding
 * rules.
 */
data class TransactionDetailOriginalResponseDTO(
    @SerializedName("id") val id: String,
    @SerializedName("authorization") val authorization: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("currency") val currency: String,
    @SerializedName("status") val status: String,
    @SerializedName("conciliated") val conciliated: Boolean,
    @SerializedName("operation_date") val operationDate: String,
    @SerializedName("order_id") val orderId: String
)
