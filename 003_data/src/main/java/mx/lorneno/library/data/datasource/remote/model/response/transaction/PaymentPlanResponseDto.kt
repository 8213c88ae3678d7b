/*
 * Maps a payment plan object: a payment count plus its type as raw text.
 */
package mx.lorneno.library.data.datasource.remote.model.response.transaction

import com.google.gson.annotations.SerializedName

data class PaymentPlanResponseDto (
    @SerializedName("payments") val payments: Int,
    @SerializedName("payments_type") val paymentsType: String
)
