/*
 * Gson parses the sale details as an installment count (an Int) and a payment plan string.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

internal data class SaleDataDto(
    @SerializedName("installments")
    val installments: Int,
    @SerializedName("payment_plan")
    val paymentPlan: String
)
