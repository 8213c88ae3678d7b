/*
 * Charge attributes that Gson builds from JSON, nesting installment and transaction objects beside
 * the order id; internal limits use to this module.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

internal data class ChargeAttributesDto(
    @SerializedName("installments_data")
    val installmentsData: InstallmentsDataDto,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("transaction_data")
    val transactionData: TransactionDataDto
)
