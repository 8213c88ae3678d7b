/*
 * Holds one refund record that Gson parses from JSON, with each property bound to its snake_case
 * field name and the nested fee object read into FeeResponseDto.
 */
package mx.lorneno.library.data.datasource.remote.model.response.eglobal

import com.google.gson.annotations.SerializedName

/**
 * The nullable properties, fee included, accept missing or null JSON values, while id,
 * operation_date, authorization, amount, status, conciliated and currency are declared non-null.
 */
data class RefundResponseDto(
    @SerializedName("id") val id: String,
    @SerializedName("operation_date") val operationDate: String,
    @SerializedName("authorization") val authorization: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("operation_type") val operationType: String?,
    @SerializedName("method") val method: String?,
    @SerializedName("transaction_type") val transactionType: String?,
    @SerializedName("status") val status: String,
    @SerializedName("conciliated") val conciliated: Boolean,
    @SerializedName("customer_id") val customerId: String?,
    @SerializedName("currency") val currency: String,
    @SerializedName("creation_date") val creationDate: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("fee") val fee: FeeResponseDto?
)
