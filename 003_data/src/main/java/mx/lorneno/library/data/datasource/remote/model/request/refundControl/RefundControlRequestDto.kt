/*
 * Request body that carries only an amount, under the JSON key amount.
 */
package mx.lorneno.library.data.datasource.remote.model.request.refundControl

import com.google.gson.annotations.SerializedName

data class RefundControlRequestDto(
    @SerializedName("amount") val amount: Double
)
