/*
 * Gson model of one installment option, holding its identifiers, counts, rate and amounts exactly
 * as they arrive in the JSON.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

data class InstallmentDto(
    @SerializedName("code")
    val code: Int,
    @SerializedName("financial_rate")
    val financialRate: Double,
    @SerializedName("installment")
    val installment: Int,
    @SerializedName("installment_id")
    val installmentId: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("received_amount")
    val receivedAmount: Double,
    @SerializedName("total")
    val total: Double,
    @SerializedName("type")
    val type: String
)
