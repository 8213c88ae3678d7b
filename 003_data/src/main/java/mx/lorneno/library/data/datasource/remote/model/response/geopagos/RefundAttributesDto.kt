/*
 * Visible only inside its module. Gson reads its single transaction_data object into a
 * RefundTransactionDataDto.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

internal data class RefundAttributesDto(
    @SerializedName("transaction_data")
    val transactionData: RefundTransactionDataDto
)
